/*
 * Orders SortModel items by their sort letters, returning 0 for equal letters before the '@' and
 * '#' checks. Sort letters must be non-null, since equals is called on them.
 */
package com.solriro.common.letterSearch.comment;

import java.util.Comparator;

/**
 * "@" sorts first, "#" sorts last, everything else alphabetically.
 */
public class PinyinComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        // For example, '@' against 'A' gives -1, and 'Z' against '#' also gives -1.
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
