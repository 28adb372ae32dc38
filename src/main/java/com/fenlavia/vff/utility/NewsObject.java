/*
 * Plain holder for one news item: an id, title, body text and image link, all strings set and read
 * through accessors with no checks.
 */
package com.fenlavia.vff.utility;

public class NewsObject {
	/**
	 * Every field starts null until its setter is called.
	 */
	String idNews;
	String titleNews;
	String bodyNews;
	String linkImage;

	public String getIdNews() {
		return idNews;
	}

	public void setIdNews(String idNews) {
		this.idNews = idNews;
	}

	public String getTitleNews() {
		return titleNews;
	}

	public void setTitleNews(String titleNews) {
		this.titleNews = titleNews;
	}

	public String getBodyNews() {
		return bodyNews;
	}

	public void setBodyNews(String bodyNews) {
		this.bodyNews = bodyNews;
	}

	public String getLinkImage() {
		return linkImage;
	}

	public void setLinkImage(String linkImage) {
		this.linkImage = linkImage;
	}
}
