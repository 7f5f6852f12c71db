/*
 * Keeps its own list of every TextWatcher passed to addTextChangedListener, next to the one the
 * base EditText holds, so removeAllTextChangedListener can detach all of them in one call. Adding
 * records the watcher and then registers it. Removing walks the list, unregisters each watcher and
 * then empties the list.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 对原来的{@link EditText} 重写，添加一个list保存所有添加的textWatcherList
 * 提供了方法{@link #removeAllTextChangedListener()}移除当前editText的所有 TextChangedListener
 */

public class TextWatcherEditText extends EditText {

    /**
     * Filled only through the overridden addTextChangedListener, so it never holds watchers added
     * some other way. A watcher added twice is stored twice.
     */
    private List<TextWatcher> textWatcherList = new ArrayList<>();

    public TextWatcherEditText(Context context) {
        this(context, null);
    }

    public TextWatcherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextWatcherEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 每次添加TextChangeListener 时保存下来
     *
     * @param watcher
     */
    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        textWatcherList.add(watcher);
        super.addTextChangedListener(watcher);
    }

    /**
     * 当前EditText移除所有的TextChangedListener
     */
    public void removeAllTextChangedListener() {
        // Watchers are detached from the view and then dropped from the list.
        for (int i = 0; i < textWatcherList.size(); i++) {
            // The list is not changed inside this loop, because removeTextChangedListener is not
            // overridden, so indexing by position is stable. A duplicate entry just leads to a
            // second remove call.
            removeTextChangedListener(textWatcherList.get(i));
        }
        // Clearing after the loop also drops the list's references, so the next add starts from
        // empty.
        textWatcherList.clear();
    }

}
