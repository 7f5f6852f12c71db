/*
 * A full-screen text editor opened through getTextIntent. It shows the passed title, preloads the
 * passed text and opens the keyboard after a delay. Done returns the edited text under
 * TEXT_CONTENT with RESULT_OK. The back icon and the back key finish without setting a result, so
 * the caller sees the default cancelled result. The caller must start it for a result to read the
 * text.
 */
package com.zennelia.moudle.product.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.zennelia.moudle.product.R;
import com.solriro.common.widget.AlphaStateImageView;
import com.solriro.zennelia.common.utils.SystemUtils;

public class TextActivity extends AppCompatActivity {
    public static final String TITLE = "title";
    public static final String TEXT_CONTENT = "TEXT_CONTENT";

    /**
     * Both extras are always put, even when null. hasExtra(TEXT_CONTENT) is therefore true, and a
     * null content arrives as null.
     */
    public static Intent getTextIntent(Context context, String content, String title) {
        Intent intent = new Intent(context, TextActivity.class);
        intent.putExtra(TEXT_CONTENT, content);
        intent.putExtra(TITLE, title);
        return intent;
    }

    public AlphaStateImageView toolbarBack;
    public AppCompatTextView toolbarTitle;
    public AppCompatTextView toolbarDone;

    public EditText content;
    private String contentStr;

    /**
     * The keyboard is hidden before normal back handling, and no result is set.
     */
    @Override
    public void onBackPressed() {
        SystemUtils.hideKeyBoardWidthDelay(content);
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        toolbarBack = findViewById(R.id.toolbar_leftImage);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarDone = findViewById(R.id.toolbar_done);
        content = findViewById(R.id.content);
        // The empty default is used only when there is no intent. A missing TITLE extra gives
        // null, which the toolbar shows as empty text.
        String inputTitle = "";
        Intent intent = getIntent();
        if(intent != null) {
            inputTitle = intent.getStringExtra(TITLE);
            if(intent.hasExtra(TEXT_CONTENT)){
                contentStr = intent.getStringExtra(TEXT_CONTENT);
            }
        }
        toolbarTitle.setText(inputTitle);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Input and output share the TEXT_CONTENT key, so the caller reads the result
                // under the same key it used to pass the text in.
                intent.putExtra(TEXT_CONTENT, content.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // contentStr stays null when the extra was absent, which leaves the field empty.
        content.setText(contentStr);
        // The keyboard opens after a delay of 200 rather than at once, after the text has been
        // set.
        SystemUtils.showKeyBoardWidthDelay(content,200);
    }
}
