/*
 * Collects a rating for one Order (three five-star scores, a set of tags and free text) and
 * uploads it. initViews reads the Order from the launching Intent and prepares a Comment bound to
 * it, and initData requests the tag list remotely; showTags can then build two tag columns. Star
 * taps go through onStarClick and tag taps through onClick, and both write into the shared
 * comment. The title bar's commit button runs SubmitCommentListener, which sends the comment with
 * RemoteOrder.comment. dispatchTouchEvent turns long vertical swipes into hiding or showing the
 * soft keyboard.
 */
package com.galriria.yimei.mei.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.galriria.base.BackCallback;
import com.galriria.base.util.DisplayUtils;
import com.galriria.base.util.Logger;
import com.galriria.base.util.ToastUtils;
import com.galriria.yimei.mei.R;
import com.galriria.yimei.mei.activity.view.Dialog;
import com.galriria.yimei.mei.model.Beautician.Comment;
import com.galriria.yimei.mei.model.Beautician.Tag;
import com.galriria.yimei.mei.model.Order;
import com.galriria.yimei.mei.model.remote.RemoteBeautician;
import com.galriria.yimei.mei.model.remote.RemoteOrder;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentActivity extends BaseActivity implements OnClickListener, OnTouchListener
{
    /**
     * Raw screen coordinates of the latest ACTION_DOWN, compared in dispatchTouchEvent with the
     * ACTION_UP or ACTION_CANCEL point to detect a vertical swipe.
     */
    private int downX;
    private int downY;
    private InputMethodManager inputMethodManager;
    
    /**
     * Star ids for score A in left-to-right order: index i is star i + 1, and findStarViews fills
     * scoreAViews at the same indexes. The B and C arrays below follow the same layout.
     */
    private int[] scoreAIds = new int[] { R.id.order_comment_scoreA_0, R.id.order_comment_scoreA_1,
            R.id.order_comment_scoreA_2, R.id.order_comment_scoreA_3, R.id.order_comment_scoreA_4 };
    private ImageView[] scoreAViews = new ImageView[scoreAIds.length];

    private int[] scoreBIds = new int[] { R.id.order_comment_scoreB_0, R.id.order_comment_scoreB_1,
            R.id.order_comment_scoreB_2, R.id.order_comment_scoreB_3, R.id.order_comment_scoreB_4 };
    private ImageView[] scoreBViews = new ImageView[scoreBIds.length];

    private int[] scoreCIds = new int[] { R.id.order_comment_scoreC_0, R.id.order_comment_scoreC_1,
            R.id.order_comment_scoreC_2, R.id.order_comment_scoreC_3, R.id.order_comment_scoreC_4 };
    private ImageView[] scoreCViews = new ImageView[scoreCIds.length];

    private LinearLayout leftTagsContainer;
    private LinearLayout rightTagsContainer;
    private EditText contentEditText;

    private Order order;
    private Comment comment;

    /**
     * Copies the current text into the comment and calls save() on it on every pause; initViews
     * later looks the comment up with order.loadOne. When no order was passed in, comment stays
     * null and nothing is stored.
     */
    @Override
	protected void onPause() {
    	super.onPause();
    	if(comment!=null){
    		comment.setContent(contentEditText.getEditableText().toString()).save();
    	}
    }
    @Override
    public void initViews()
    {
        setContentView(R.layout.order_comment);
        getTitleBar().setTitleRes(R.string.title_order_comment) //
            .setUpBackIcon() //
            .setMoreTitleRes(R.string.commit) //
            .setUpBackListener(new ExitConfirmListener()) //
            .setMoreBackListener(new SubmitCommentListener());

        findStarViews(scoreAViews, scoreAIds);
        findStarViews(scoreBViews, scoreBIds);
        findStarViews(scoreCViews, scoreCIds);

        leftTagsContainer = (LinearLayout)findView(R.id.order_comment_left_tags);
        rightTagsContainer = (LinearLayout)findView(R.id.order_comment_right_tags);
        contentEditText = (EditText)findViewById(R.id.order_comment_extra_text);
        contentEditText.setOnTouchListener(this);
        
        // Reads the extra under the key that start writes. When it is missing, order and comment
        // stay null and initData requests no tags.
        order = (Order)getIntent().getSerializableExtra(Order.class.getName());
        if(order!=null){
        	order.loadId();
        	comment = order.loadOne(Comment.class);
        	if(comment!=null){
            	contentEditText.setText(comment.getContent());
        	}else {
        		comment = new Comment();
			}
        	// Even when a stored comment was loaded, its tags are replaced with an empty list and
        	// all three scores are set to "5", so only the content text carries over.
        	comment.setOrder(order).setTags(new ArrayList<Tag>()).setScoreA(String.valueOf(5)).setScoreB(String.valueOf(5)).setScoreC(String.valueOf(5));
        	
        }
    }

    public static void start(Activity activity, Order order)
    {
        Intent intent = new Intent().putExtra(Order.class.getName(), order);
        intent.setClass(activity, OrderCommentActivity.class);
        activity.startActivity(intent);
    }

    private class ExitConfirmListener implements BackCallback
    {
        @Override
        public void back()
        {
            showExitDialog();
        }
    }

    private class SubmitCommentListener implements BackCallback
    {
        @Override
        public void back()
        {
            // A toast blocks submission only when a comment exists and one of its scores is null.
            // With no comment, submitComment runs and reports the missing order itself.
            if (comment != null && (comment.getScoreA() == null || comment.getScoreB() == null || comment.getScoreC() == null))
            {
                ToastUtils.showShort(OrderCommentActivity.this, R.string.order_comment_not_scored);
            }
            else
            {
                submitComment();
            }
        }
    }

    @Override
    public void initData()
    {
        if (order != null)
        {
            RemoteBeautician.tags("", new TagsCallback(this, resultCallback));
        }
    }

    /**
     * Finds which star row owns the tapped view and stores that row's score from updateStars on
     * the comment. Views outside all three id arrays are ignored.
     */
    public void onStarClick(View v)
    {
        int viewId = v.getId();
        if (contains(viewId, scoreAIds))
        {
            comment.setScoreA(updateStars(viewId, scoreAIds, scoreAViews));
        }
        else if (contains(viewId, scoreBIds))
        {
            comment.setScoreB(updateStars(viewId, scoreBIds, scoreBViews));
        }
        else if (contains(viewId, scoreCIds))
        {
            comment.setScoreC(updateStars(viewId, scoreCIds, scoreCViews));
        }
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        
        // Each view using this listener is a tag TextView from showTags whose view tag holds its
        // Tag. The selected flag drives the toggle, and the text turns white when selected and
        // black otherwise.
        TextView tagView = (TextView)v;
        if (tagView.isSelected())
        {
            tagView.setSelected(false);
            tagView.setTextColor(Color.BLACK);
            comment.getTags().remove(v.getTag());
        }
        else
        {
            tagView.setSelected(true);
            tagView.setTextColor(Color.WHITE);
            comment.getTags().add((Tag)v.getTag());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            showExitDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitDialog()
    {
        new Dialog(R.string.order_comment_exit_confirm) //
            .setDialogType(Dialog.TYPE_DOUBLE) //
            .setPositiveListener(new ExitDialogCallback(this)) //
            .show(getFragmentManager(), "MY_DIALOG");
    }

    /**
     * Lays tags out in two columns, with even indexes on the left and odd ones on the right. A
     * label row comes first, and a second label row is inserted just before the tag at index size
     * - 2. With 4 tags, the left column holds the satisfied label, tag 0, the unsatisfied label
     * and tag 2; the right holds a placeholder, tag 1, a placeholder and tag 3. With fewer than
     * two tags, the second label never appears.
     */
    void showTags(List<Tag> tags)
    {
        int size = tags.size();
        Resources res = getResources();
        
        // One LayoutParams, converted from integer dp resources to pixels, is shared by every tag,
        // label and placeholder, so all rows get the same size and top margin.
        LayoutParams lp = new LayoutParams( //
            DisplayUtils.dpToPx(res, res.getInteger(R.integer.order_comment_tag_width)), //
            DisplayUtils.dpToPx(res, res.getInteger(R.integer.order_comment_tag_height)));
        lp.setMargins(0, DisplayUtils.dpToPx(res, res.getInteger(R.integer.order_comment_tag_margin)), 0, 0);

        addLabel(lp, R.string.order_comment_satisfied_label);
        for (int i = 0; i < size; ++i)
        {
            TextView tagView = new TextView(this);
            tagView.setLayoutParams(lp);
            tagView.setBackgroundResource(R.drawable.order_comment_tag_selector);
            tagView.setGravity(Gravity.CENTER);

            Tag tag = tags.get(i);
            tagView.setText(tag.getContent());
            tagView.setTag(tag);
            tagView.setOnClickListener(this);
            tagView.setAlpha(0.6f);

            if (i == size - 2)
            {
                addLabel(lp, R.string.order_comment_unsatisfied_label);
            }
            if (i % 2 == 0)
            {
                leftTagsContainer.addView(tagView);
            }
            else
            {
                rightTagsContainer.addView(tagView);
            }
        }
    }

    /**
     * The empty placeholder on the right keeps both columns at the same row count.
     */
    private void addLabel(LayoutParams lp, int stringId)
    {
        TextView labelView = new TextView(this);
        labelView.setLayoutParams(lp);
        labelView.setText(stringId);
        leftTagsContainer.addView(labelView);
        TextView labelPlaceHolderView = new TextView(this);
        labelPlaceHolderView.setLayoutParams(lp);
        rightTagsContainer.addView(labelPlaceHolderView);
    }

    private void findStarViews(ImageView[] views, int[] ids)
    {
        int size = ids.length;
        for (int i = 0; i < size; ++i)
        {
            views[i] = (ImageView)findViewById(ids[i]);
        }
    }

    private boolean contains(int viewId, int[] ids)
    {
        boolean contains = false;
        for (int i = 0; i < ids.length; ++i)
        {
            if (viewId == ids[i])
            {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Lights every star up to and including the tapped one, darkens the rest and returns the score
     * as text. Tapping the third star (index 2) lights indexes 0 to 2 and returns "3". An id not
     * in the array would leave selectIndex at 0 and give "1", which is why callers check contains
     * first.
     */
    private String updateStars(int viewId, int[] ids, ImageView[] views)
    {
        int selectIndex = 0;
        for (int i = 0; i < ids.length; ++i)
        {
            if (ids[i] == viewId)
            {
                selectIndex = i;
                break;
            }
        }

        for (int i = 0; i < ids.length; ++i)
        {
            if (i <= selectIndex)
            {
                views[i].setImageResource(R.drawable.order_comment_light);
            }
            else
            {
                views[i].setImageResource(R.drawable.order_comment_dark);
            }
        }
        return String.valueOf(selectIndex + 1);
    }

    private void submitComment()
    {
    	// Without an order there is nothing to attach the comment to, so the failure is logged and
    	// shown instead of sent.
    	if(order==null){
    		Logger.error("OrderCommentActivity order is null when upload comment!");
    		ToastUtils.showShort(this, R.string.order_comment_upload_failure);
    	}else{
            comment.setContent(contentEditText.getEditableText().toString());
            RemoteOrder.comment(order.getBeautician().getRemoteId(), order.getRemoteId(), comment, new CommentUploadCallback(this, resultCallback));
    	}
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        NBSEventTrace.onTouchEvent(v, event);
        
        // While the text field is touched, its parent is asked not to intercept the gesture, so
        // drags move the field's own content. The request is withdrawn on ACTION_UP.
        if(v.getId() == R.id.order_comment_extra_text){
			v.getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getAction() & MotionEvent.ACTION_MASK)
        { 
            case MotionEvent.ACTION_UP: 
                v.getParent().requestDisallowInterceptTouchEvent(false); 
                break; 
        }
        }
        
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Runs before views see each touch and always forwards the event to super, so swipe
        // detection consumes nothing.
        int action = ev.getAction();
        switch (action)
        {
        case MotionEvent.ACTION_DOWN:
        {
            downX = (int)ev.getRawX();
            downY = (int)ev.getRawY();
            break;
        }
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
        {
            if (inputMethodManager == null)
            {
                inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            int upX = (int)ev.getRawX();
            int upY = (int)ev.getRawY();
            // A swipe must move more than 100 pixels vertically and more vertically than
            // horizontally. Down at (200, 800) and up at (220, 950) gives dy 150 and dx 20, a
            // downward swipe that hides the keyboard; up at (220, 650) gives dy -150, which shows
            // it.
            if (upY - downY > 100 && Math.abs(upY - downY) > Math.abs(upX - downX))
            {
            	inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
            else if (upY - downY < -100 && Math.abs(upY - downY) > Math.abs(upX - downX))//下往上滑，推软键盘出来
            {
            	contentEditText.requestFocus();//获得焦点才能show
            	inputMethodManager.showSoftInput(contentEditText, InputMethodManager.SHOW_IMPLICIT);//显示软键盘
            }
            break;
        }
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);

    }
}
