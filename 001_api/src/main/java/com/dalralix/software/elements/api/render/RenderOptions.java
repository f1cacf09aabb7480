/*
 * Collects chained settings for rendering a panel: the user, whether the header and footer are
 * shown, the CSS class provider, and extra content formatters. Each with-method changes this
 * instance and returns it, so settings can be chained.
 */
package com.dalralix.software.elements.api.render;

import com.atlassian.jira.user.ApplicationUser;
import com.dalralix.software.elements.api.render.format.ContentFormatter;

import java.util.ArrayList;
import java.util.List;

public class RenderOptions {

	/**
	 * Null means no user, and isOverrideSecurity() then reports true; a new instance therefore
	 * starts in this state until withUser is called.
	 */
	private ApplicationUser user ;
	private boolean withHeader = true;
	private boolean withFooter = true;
	/**
	 * The default is AUI_TABLE, which sets only the table class.
	 */
	private CssClassProvider cssClassProvider = CssClassProvider.AUI_TABLE;
	private List<ContentFormatter> contentFormatters = new ArrayList<ContentFormatter>();
	
	public RenderOptions(){
	}
	
	public RenderOptions withContentFormatter(ContentFormatter contentFormatter){
		this.contentFormatters.add(contentFormatter);
		return this;
	}
	
	/**
	 * Removes every added formatter, so the list is empty again, as it was on construction.
	 */
	public RenderOptions defaultFormatters(){
		this.contentFormatters.clear();
		return this;
	}
	
	public RenderOptions withHeader(boolean withHeader){
		this.withHeader = withHeader;
		return this;
	}
	
	public RenderOptions withFooter(boolean withFooter){
		this.withFooter = withFooter;
		return this;
	}
	
	public RenderOptions withCssClassProvider(CssClassProvider cssClassProvider){
		// A null argument falls back to NO_CLASSES, so getCssClassProvider() never returns null.
		if (cssClassProvider == null){
			this.cssClassProvider = CssClassProvider.NO_CLASSES;
		} else {
			this.cssClassProvider = cssClassProvider;
		}
		return this;
	}
	
	public RenderOptions overrideSecurity(){
		this.user = null;
		return this;
	}
	
	/**
	 * Passing null here has the same effect as calling overrideSecurity().
	 */
	public RenderOptions withUser(ApplicationUser user ){
		this.user = user;
		return this;
	}
	
	public boolean isOverrideSecurity(){
		return this.user == null;
	}
	
	public ApplicationUser getUser(){
		return this.user;
	}
	
	public boolean isWithHeader(){
		return this.withHeader;
	}
	
	public boolean isWithFooter(){
		return this.withFooter;
	}
	
	public CssClassProvider getCssClassProvider(){
		return this.cssClassProvider;
	}
	
	public List<ContentFormatter> getContentFormatters(){
		// Returns a copy, so changes a caller makes to the list do not affect these options.
		return new ArrayList<ContentFormatter>(this.contentFormatters);
	}
	
	
}
