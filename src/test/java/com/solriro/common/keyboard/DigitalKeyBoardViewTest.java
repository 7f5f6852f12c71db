package com.solriro.common.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.solriro.common.R;
import com.solriro.common.keyboard.attachview.AttachDialogView;
import com.solriro.common.keyboard.attachview.AttachKeyBoardConfig;
import com.solriro.common.keyboard.attachview.AttachKeyBoardView;
import com.solriro.common.keyboard.attachview.AttachKeyBoardViewActivity;
import com.solriro.common.keyboard.attachview.AttachKeyBoardViewEditorCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The calculator keyboard's input filters and its equal key, as a screen uses them: a config,
 * then a registered field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DigitalKeyBoardViewTest {

    private EditText field(DigitalKeyBoardConfig config, DigitalKeyBoardView[] keyboard) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DigitalKeyBoardView view = new DigitalKeyBoardView(activity);
        view.setConfig(config);
        EditText editText = new EditText(activity);
        view.registerEditText(editText);
        keyboard[0] = view;
        return editText;
    }

    @Test
    public void withoutOperatorsOnlyTheFirstPointIsKept() {
        EditText editText = field(DigitalKeyBoardConfigBuilder.builder().setOperation(false).build(), new DigitalKeyBoardView[1]);

        editText.setText("1.2.3");
        assertEquals("1.23", editText.getText().toString());
    }

    @Test
    public void withOperatorsOnlyTheLastNumberIsCleaned() {
        EditText editText = field(DigitalKeyBoardConfigBuilder.builder().build(), new DigitalKeyBoardView[1]);

        editText.setText("1.2+3.4.5");
        assertEquals("1.2+3.45", editText.getText().toString());
    }

    @Test
    public void equalKeyCalculatesMultiplicationFirst() {
        DigitalKeyBoardView[] keyboard = new DigitalKeyBoardView[1];
        EditText editText = field(DigitalKeyBoardConfigBuilder.builder().build(), keyboard);

        editText.setText("2x3+1.5-0.1");
        keyboard[0].findViewById(R.id.operator_equal).performClick();
        assertEquals("7.4", editText.getText().toString());

        // The integer types drop the fraction of the result.
        EditText integers = field(DigitalKeyBoardConfigBuilder.builder().setNumberType(KeyBoardNumberType.NEGATIVE).build(), keyboard);
        integers.setText("-7x2+3");
        keyboard[0].equalsClick();
        assertEquals("-11", integers.getText().toString());
    }

    @Test
    public void panelFilledBySetDataShowsOnceAndReportsEachEditOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttachKeyBoardView panel = new AttachKeyBoardView(activity);
        panel.setData(new AttachKeyBoardConfig.Builder().setTitleLeftContent("Cancel").setTitleRightContent("OK").create());
        int[] edits = new int[1];
        String[] confirmed = new String[1];
        panel.setListener(new AttachKeyBoardView.AttachViewListener() {
            public void onCancelClick() {
            }

            public void onConfirmClick(String textNumber, TextView tvWarning) {
                confirmed[0] = textNumber;
            }

            public void onInputEvent(Editable s, TextView tvWarning) {
                edits[0]++;
            }
        });

        panel.etInput.setText("5");
        panel.findViewById(R.id.btn_title_right).performClick();
        assertEquals(1, panel.getChildCount());
        assertEquals(1, edits[0]);
        assertEquals("5", confirmed[0]);
    }

    @Test
    public void shopcartPanelFilledBySetDataShowsOnceAndReportsEachEditOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        net.zennelia.admin.widget.attachview.AttachKeyBoardView panel = new net.zennelia.admin.widget.attachview.AttachKeyBoardView(activity);
        panel.setData(new net.zennelia.admin.widget.attachview.AttachKeyBoardConfig.Builder().setTitleRightContent("OK").create());
        int[] edits = new int[1];
        String[] confirmed = new String[1];
        panel.setListener(new net.zennelia.admin.widget.attachview.AttachKeyBoardView.AttachViewListener() {
            public void onCancelClick() {
            }

            public void onConfirmClick(String textNumber, TextView tvWarning) {
                confirmed[0] = textNumber;
            }

            public void onInputEvent(Editable s, TextView tvWarning) {
                edits[0]++;
            }
        });

        panel.etInput.setText("5");
        panel.findViewById(R.id.btn_title_right).performClick();
        assertEquals(1, panel.getChildCount());
        assertEquals(1, edits[0]);
        assertEquals("5", confirmed[0]);
    }

    @Test
    @Config(application = net.zennelia.admin.testing.TestApp.class)
    public void editorStillConfirmsAfterARotation() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String[] confirmed = new String[1];
        AttachKeyBoardViewActivity.openEditor(caller, new AttachKeyBoardConfig.Builder()
                .setKeyBoardConfig(DigitalKeyBoardConfigBuilder.builder().build()).create(), new AttachKeyBoardViewEditorCallback() {
            public String onConfirmClick(String numStr) {
                confirmed[0] = numStr;
                return null;
            }

            public void onCancelClick() {
            }
        });
        ActivityController<AttachKeyBoardViewActivity> editor = Robolectric.buildActivity(AttachKeyBoardViewActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup();

        editor.recreate();
        AttachDialogView panel = editor.get().findViewById(R.id.attach_dialog_view);
        panel.editText.setText("1.5");
        panel.tvConfirm.performClick();
        assertEquals("1.5", confirmed[0]);
    }

    @Test
    public void aNewEditorStillConfirmsWhenTheOldOneIsDestroyedAfterIt() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String[] confirmed = new String[2];
        java.util.List<ActivityController<AttachKeyBoardViewActivity>> editors = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            int which = i;
            AttachKeyBoardViewActivity.openEditor(caller, new AttachKeyBoardConfig.Builder()
                    .setKeyBoardConfig(DigitalKeyBoardConfigBuilder.builder().build()).create(), new AttachKeyBoardViewEditorCallback() {
                public String onConfirmClick(String numStr) {
                    confirmed[which] = numStr;
                    return null;
                }

                public void onCancelClick() {
                }
            });
            editors.add(Robolectric.buildActivity(AttachKeyBoardViewActivity.class,
                    Shadows.shadowOf(caller).getNextStartedActivity()).setup());
        }
        // The first editor closes only after the second has opened
        editors.get(0).get().finish();
        editors.get(0).pause().stop().destroy();
        AttachDialogView panel = editors.get(1).get().findViewById(R.id.attach_dialog_view);
        panel.editText.setText("1.5");
        panel.tvConfirm.performClick();
        assertEquals("1.5", confirmed[1]);
    }

    @Test
    public void calculationIgnoresATrailingOperatorAndKeepsDecimalsExact() {
        assertEquals(12.0, CalculateStringUtils.eval("12+"), 0);
        assertEquals(0.3, CalculateStringUtils.eval("0.1+0.2"), 0);
        assertEquals(-6.0, CalculateStringUtils.eval("-2*3"), 0);
        assertEquals(0.0, CalculateStringUtils.eval(""), 0);
    }
}
