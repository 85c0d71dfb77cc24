/*
 * Shows a beautician's comments in a pull-up-to-load list, with a header of tag filters. initData
 * requests the tags through BeauticianTagsCallback and the first page of comments through
 * BeauticianCommentsCallback. Those callbacks, and the listeners created in initViews, share the
 * package-visible state: page, lastCommentCursor, selectedTagView, tagsExpanded, isLoading and
 * needsReset. onCommentsLoaded appends each page to commentAdapter. When needsReset is set, it
 * clears the adapter first, so a fresh query replaces the list instead of extending it.
 */
package com.galriria.yimei.mei.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.adapter.CommentsAdapter;
import com.galriria.yimei.mei.activity.helper.TagViewHelper;
import com.galriria.yimei.mei.activity.puller.PullToRefreshListView;
import com.galriria.yimei.mei.common.AppConstants;
import com.galriria.yimei.mei.common.StringUtils;
import com.galriria.yimei.mei.model.Beautician;
import com.galriria.yimei.mei.model.remote.RemoteBeautician;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务人员评论页面
 */
public class BeauticianCommentsActivity extends BaseActivity {
    private static final int PAGE_SIZE = 9;

    private View.OnClickListener tagClickListener;
    private TagViewHelper.TagViewCallback tagSelectedListener;

    private Beautician beautician;

    PullToRefreshListView commentList;
    private ListView listView;
    private View tagsHeader;
    private LinearLayout tagsContainer;
    ImageView arrowIcon;
    LinearLayout spreadButton;
    boolean tagsExpanded;
    List<Beautician.Tag> tags;
    private CommentsAdapter commentAdapter;
    /**
     * One-based page number sent with each comments request; resetPage sets it back to 1.
     */
    int page;
    String lastCommentCursor;
    TextView selectedTagView;
    boolean isLoading;
    /**
     * When true, the next onCommentsLoaded clears the adapter before adding the new comments, then
     * switches the flag off.
     */
    boolean needsReset;

    /**
     * 跳转到此页需要通过 Beautician 类传递数据
     *
     * @param context    当前上下文
     * @param beautician 服务人员bean类
     */
    public static void start(Context context, Beautician beautician) {
        context.startActivity(new Intent(context, BeauticianCommentsActivity.class)
            .putExtra(AppConstants.IntentKeys.beauticianKey, beautician));
    }

    @Override
    public void initViews() {
        setContentView(R.layout.all_comments);
        // Page, cursor and loading flag start fresh before initData issues the first request.
        resetPage();
        lastCommentCursor = null;
        isLoading = false;
        // Both the title and every request read this extra without a null check, so the screen
        // must be opened through start with a beautician.
        beautician = (Beautician) getIntent().getSerializableExtra(AppConstants.IntentKeys.beauticianKey);

        getTitleBar().setTitle(beautician.getName()).setUpBackIcon();
        commentList = (PullToRefreshListView) findViewById(R.id.comments);
        listView = commentList.getRefreshableView();
        // Inflating with the list as parent but without attaching gives the header the list's
        // layout params. It is added as a selectable header before setAdapter, the order older
        // platform versions require.
        tagsHeader = getLayoutInflater().inflate(R.layout.all_comments_tags, listView, false);
        listView.addHeaderView(tagsHeader, null, true);
        commentAdapter = new CommentsAdapter(new ArrayList<Beautician.Comment>(), this);
        listView.setAdapter(commentAdapter);
        initRefresh();

        tagsContainer = (LinearLayout) tagsHeader.findViewById(R.id.tags);
        arrowIcon = (ImageView) tagsHeader.findViewById(R.id.arrow);
        // The initial arrow pairs with tagsExpanded being false.
        arrowIcon.setBackgroundResource(R.drawable.arrow_up);
        spreadButton = (LinearLayout) tagsHeader.findViewById(R.id.spread);
        spreadButton.setOnClickListener(new CommentsArrowListener(this));

        tagClickListener = new TagFilterListener(this);
        tagSelectedListener = new TagSelectListener(this);
    }

    /**
     * 过滤评论标签,去除相关评论数量为0的
     *
     * @param tags 评论标签列表
     * @return 过滤后标签列表
     */
    final List<Beautician.Tag> filterTags(List<Beautician.Tag> tags) {
        // Returns a new list and leaves the input untouched, dropping tags whose count is 0 or
        // less. For example, counts [3, 0, 5] give the tags with 3 and 5.
        List<Beautician.Tag> list = new ArrayList<>();
        for (Beautician.Tag tag : tags) {
            if (tag.getCount() > 0) {
                list.add(tag);
            }
        }
        return list;
    }

    @Override
    public void initData() {
        RemoteBeautician.tags(beautician.getRemoteId(), new BeauticianTagsCallback(this, resultCallback));
        loadComments(null);
    }

    /**
     * 初始化评论页码
     */
    final void resetPage() {
        page = 1;
    }

    /**
     * 展示服务人员的评论标签,并处理标签上的点击事件
     *
     * @param tags              评论标签列表
     * @param tagLimit          用于限制显示的标签数量
     */
    protected void showTags(List<Beautician.Tag> tags, int tagLimit) {
        // An empty tag list hides both the tag row and the expand button.
        if (StringUtils.isEmptyList(tags)) {
            tagsContainer.setVisibility(View.GONE);
            spreadButton.setVisibility(View.GONE);
        } else {
            tagsContainer.setVisibility(View.VISIBLE);

            //设定全部评论标签，并添加到评论标签集合的首位
            int tagSize = tagLimit > tags.size() + 1 ? tags.size() + 1 : tagLimit;
            List<Beautician.Tag> tagList = new ArrayList<>();
            tagList.addAll(tags.subList(0, tagSize - 1));
            // The "all" entry has only its content set, and it is inserted at position 0 so it
            // always comes first.
            Beautician.Tag allTag = new Beautician.Tag();
            allTag.setContent(getResources().getString(R.string.all_tags));
            tagList.add(0, allTag);

            // Existing tag views are removed first, so each call replaces the row rather than
            // adding to it.
            tagsContainer.removeAllViews();
            TagViewHelper.fillTags(getActivity(), tagList, tagsContainer, R.layout.beautician_comment_head_tags_row,
                tagClickListener, tagSelectedListener);
        }
    }

    /**
     * 设置Tag样式
     *
     * @param tag             相对应的tag
     * @param drawableId      drawable资源id
     * @param textColorHexint 字体颜色值
     */
    final void setTagStyle(TextView tag, int drawableId, int textColorHexint) {
        tag.setBackgroundResource(drawableId);
        tag.setTextColor(textColorHexint);
    }

    /**
     * 加载评论信息
     *
     * @param tagId 标签id
     */
    protected void loadComments(String tagId) {
        // The current page field is sent as it is, so it must hold the wanted page before this
        // call. initData passes a null tagId for the first load.
        RemoteBeautician.comments(beautician.getRemoteId(), tagId, page, new BeauticianCommentsCallback(this, resultCallback));
    }

    /**
     * 评论列表加载完成回调
     * 在此函数中使用commentAdapter更新评论数据
     *
     * @param comments Comment list
     */
    protected void onCommentsLoaded(List<Beautician.Comment> comments) {
        // Clearing happens only when new data arrives, so the old comments stay visible until
        // their replacement is ready.
        if (needsReset) {
            commentAdapter.clear();
            needsReset = false;
        }
        commentAdapter.addComments(comments);
        commentAdapter.notifyDataSetChanged();
    }

    private void initRefresh() {
        // Only pull-up loading is enabled. Pull-down refresh and automatic loading on scroll are
        // off, so further pages come only from an explicit pull.
        commentList.setPullLoadEnabled(true);
        commentList.setScrollLoadEnabled(false);
        commentList.setPullRefreshEnabled(false);
        commentList.setOnRefreshListener(new BeauticianCommentsRefreshListener(this));
    }


    /**
     * Resets the puller and ends its refresh state, so the list can be pulled again.
     */
    final void stopRefreshing() {
        commentList.reset();
        commentList.onRefreshComplete();
    }

}
