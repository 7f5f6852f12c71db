package net.zennelia.admin.widget.fastscroll;

/**
 * 快速滚动条气泡里显示的分组标题，由列表的 adapter 提供
 */
public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
