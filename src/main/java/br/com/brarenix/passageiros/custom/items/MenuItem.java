package br.com.brarenix.passageiros.custom.items;

/**
 * One side menu row: a title string resource, an icon drawable resource and whether it is
 * highlighted.
 */
public class MenuItem {
    private int title;
    private int iconRes;
    private boolean selected;

    public MenuItem(int title, int iconRes, boolean selected) {
        this.title = title;
        this.iconRes = iconRes;
        this.selected = selected;
    }

    public int getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconResource(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
