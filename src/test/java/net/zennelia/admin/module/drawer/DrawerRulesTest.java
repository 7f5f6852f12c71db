package net.zennelia.admin.module.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.module.drawer.data.DrawerUserSetting;
import net.zennelia.lib.core.bean.DrawerFilterBean;
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean;
import net.zennelia.lib.core.bean.DrawerOptionBean;
import net.zennelia.lib.core.bean.DrawerSearchBean;

/** The selection rules of a drawer filter group, and the list of saved filters under the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawerRulesTest {

    private static DrawerFilterBean group(int selectType, String... optionKeys) {
        DrawerFilterBean group = new DrawerFilterBean();
        group.setSelectType(selectType);
        for (String key : optionKeys) {
            DrawerOptionBean option = new DrawerOptionBean();
            option.setOptionKey(key);
            option.setOptionName(key);
            group.getOptions().add(option);
        }
        return group;
    }

    @Test
    public void aGroupIsAllSelectedWhenEveryOptionButTheSearchBoxIs() {
        DrawerFilterBean group = group(3, "spring", "summer");
        group.addSearchBean();
        assertTrue(group.getOptions().get(0) instanceof DrawerSearchBean);
        for (DrawerOptionBean option : group.getOptions()) {
            if (!(option instanceof DrawerSearchBean)) {
                option.setSelected(true);
            }
        }
        group.initSelectedAll();
        assertTrue(group.isSelectedAll());
        group.getOptions().get(2).setSelected(false);
        group.initSelectedAll();
        assertFalse(group.isSelectedAll());
    }

    @Test
    public void onlyMultiSelectGroupsGetASearchBox() {
        DrawerFilterBean single = group(1, "a", "b");
        single.addSearchBean();
        assertFalse(single.getOptions().get(0) instanceof DrawerSearchBean);
        DrawerFilterBean time = group(5, "today", "custom");
        time.addSearchBean();
        assertFalse(time.getOptions().get(0) instanceof DrawerSearchBean);
        // More than 20 options give a single-select group a search box too
        DrawerFilterBean longSingle = group(1);
        for (int i = 0; i < 21; i++) {
            DrawerOptionBean option = new DrawerOptionBean();
            option.setOptionKey("o" + i);
            longSingle.getOptions().add(option);
        }
        longSingle.initSearch();
        longSingle.addSearchBean();
        assertTrue(longSingle.getOptions().get(0) instanceof DrawerSearchBean);
    }

    @Test
    public void aSingleSelectGroupWithNothingChosenCountsAsUnselected() {
        DrawerFilterBean single = group(1, "a", "b");
        assertTrue(single.singleNoSelect());
        single.getOptions().get(1).setSelected(true);
        assertFalse(single.singleNoSelect());
        // A multi-select group never does, a time group always does
        assertFalse(group(3, "a").singleNoSelect());
        assertTrue(group(5, "today").singleNoSelect());
    }

    private static DrawerUserSetting saved(String name, long created) {
        LinkedHashMap<String, DrawerFilterSelectedBean> params = new LinkedHashMap<>();
        params.put("season", new DrawerFilterSelectedBean(0, new ArrayList<>(List.of(name)), new LinkedHashMap<>()));
        return new DrawerUserSetting(params, name, "0", created);
    }

    @Test
    public void oneSavedFilterIsChosenAtATimeAndDeletingTheLastOneSaysSo() {
        List<DrawerUserSetting> clicked = new ArrayList<>();
        boolean[] emptyAfterDelete = new boolean[1];
        DrawerUserSetting spring = saved("spring", 1);
        DrawerUserSetting summer = saved("summer", 2);
        List<DrawerUserSetting> list = new ArrayList<>(List.of(spring, summer));
        DrawerUserSettingAdapter adapter = new DrawerUserSettingAdapter(list, new OnDrawerUserSettingAdapterListener() {
            @Override
            public void onFilterClick(DrawerUserSetting setting) {
                clicked.add(setting);
            }

            @Override
            public void onFilterDeleteClick(int position, DrawerUserSetting setting, boolean empty) {
                emptyAfterDelete[0] = empty;
            }
        });
        RecyclerView recyclerView = new RecyclerView(ApplicationProvider.getApplicationContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        FrameLayout parent = new FrameLayout(recyclerView.getContext());
        parent.addView(recyclerView);
        layout(parent);

        row(recyclerView, 0).findViewById(R.id.tv_content).performClick();
        assertTrue(spring.isSelect());
        layout(parent);
        row(recyclerView, 1).findViewById(R.id.tv_content).performClick();
        layout(parent);
        assertFalse(spring.isSelect());
        assertTrue(summer.isSelect());
        assertTrue(((CheckedTextView) row(recyclerView, 1).findViewById(R.id.tv_content)).isChecked());
        // A second tap on the chosen one takes the choice back
        layout(parent);
        row(recyclerView, 1).findViewById(R.id.tv_content).performClick();
        assertFalse(summer.isSelect());
        assertEquals(List.of(spring, summer, summer), clicked);

        layout(parent);
        row(recyclerView, 0).findViewById(R.id.img_delete).performClick();
        assertFalse(emptyAfterDelete[0]);
        assertEquals(List.of(summer), list);
        layout(parent);
        row(recyclerView, 0).findViewById(R.id.img_delete).performClick();
        assertTrue(emptyAfterDelete[0]);
        assertTrue(list.isEmpty());
    }

    @Test
    public void savedFiltersAreTheSameOnlyByTheirCreationTime() {
        DrawerUserSetting first = saved("spring", 7);
        assertTrue(first.isSame(saved("summer", 7)));
        assertFalse(first.isSame(saved("spring", 8)));
        first.setSelect("1");
        assertTrue(first.isSelect());
        first.setSelect("yes");
        assertFalse(first.isSelect());
    }

    private static void layout(View parent) {
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView recyclerView, int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
