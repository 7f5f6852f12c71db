/*
 * Turns a list of Defaultable items into ButtonWrapper entries, one per item in input order, and
 * picks each entry's state from the item and a selected list.
 */
package com.zennelia.moudle.product.helper;

import com.zennelia.moudle.product.create.convert.Defaultable;
import com.zennelia.moudle.widget.ButtonWrapper;

import java.util.ArrayList;
import java.util.List;

public class AttributeSelectorUtils {
    public static <T extends Defaultable> List<ButtonWrapper<T>> attributesToWrappers(List<T> attributes, List<T> selectedAttributes) {
        // A null selection counts as empty, so every non-default item becomes BUTTON_DEFAULT.
        if (selectedAttributes == null) {
            selectedAttributes = new ArrayList<>();
        }
        List<ButtonWrapper<T>> wrappers = new ArrayList<>();
        if (attributes == null) {
            return wrappers;
        }
        // Selection is decided by List.contains, so the items' equals method decides it.
        for (T attribute : attributes) {
            // isDefault() is tested before contains(), so a default item gets BUTTON_GRAY even when
            // selected.
            wrappers.add(ButtonWrapper.of(
                    attribute.isDefault() ? ButtonWrapper.BUTTON_GRAY : selectedAttributes.contains(attribute) ? ButtonWrapper.BUTTON_BLUE : ButtonWrapper.BUTTON_DEFAULT,
                    attribute));
        }
        return wrappers;
    }
}
