/*
 * Integer event codes shared by the search pages, such as closing the search page.
 */
package com.solriro.common.letterSearch;

public interface SearchEvent {

    int EVENT_DEFAULT = 999900;

    int EVENT_ADD_OR_UPDATE = 999901;

    int EVENT_CLOSE_SEARCH_ACTIVITY = 999902;
}
