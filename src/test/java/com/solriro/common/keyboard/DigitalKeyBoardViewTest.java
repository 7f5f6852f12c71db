package com.solriro.common.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.solriro.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
    public void calculationIgnoresATrailingOperatorAndKeepsDecimalsExact() {
        assertEquals(12.0, CalculateStringUtils.eval("12+"), 0);
        assertEquals(0.3, CalculateStringUtils.eval("0.1+0.2"), 0);
        assertEquals(-6.0, CalculateStringUtils.eval("-2*3"), 0);
        assertEquals(0.0, CalculateStringUtils.eval(""), 0);
    }
}
