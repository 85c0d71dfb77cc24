/*
 * Deprecated plain holder for an area notification: a title, a list of content lines and a read
 * flag. It has no table annotation. Its setters assign the value and return this for chaining.
 */
package com.galriria.yimei.mei.model;

import java.util.List;

@Deprecated
public class AreaNotification extends BaseModel<AreaNotification> {
  private static final long serialVersionUID = -717498994896876098L;
  private String            title;
  private List<String>      contents;
  private boolean           read;

  public String getTitle() {
	return title;
  }

  public List<String> getContents() {
	return contents;
  }

  public boolean isRead() {
	return read;
  }

  public AreaNotification setTitle(String title) {
	this.title = title;
	return this;
  }

  public AreaNotification setContents(List<String> contents) {
	this.contents = contents;
	return this;
  }

  /**
   * Only the in-memory flag changes, since nothing here saves it.
   */
  public AreaNotification setRead(boolean read) {
	this.read = read;
	return this;
  }
}
