package br.com.brarenix.passageiros.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.brarenix.tourcaucaia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: items stack in one LinearLayout, padded with offset blank entries at each end
 * so the first and last real items can reach the centre slot.
 */
public class WheelView extends ScrollView {

    public static final String TAG = WheelView.class.getSimpleName();

    /**
     * Context for the view.
     */
    private Context context;

    /**
     * List with the items.
     */
    List<String> items;

    /**
     * LinearLayout with the items.
     */
    private LinearLayout itemsLayout;

    /**
     * Items count offset.
     */
    int offset = 1;

    /**
     * How much items are visible (1 + offset x 2)
     */
    int visibleCount;

    /**
     * Selected item position.
     */
    int selectedPosition = 1;

    /**
     * Sets the delay for the scroll check operation.
     */
    int scrollSettleDelay = 50;

    /**
     * Callback to be called upon item selection.
     */
    private OnWheelViewListener onWheelViewListener;

    /**
     * Latest scrollY position. Used for delayed scroll cycle.
     */
    int lastScrollY;

    /**
     * the wrapping runnable managing scroll changes
     */
    Runnable scrollSettleRunnable;

    /**
     * Current view width.
     */
    int viewWidth;

    /**
     * Height of every item view.
     */
    int itemHeight = 0;

    /**
     * Last scroll direction: 1 when scrollY grew, 0 otherwise; -1 until the first scroll
     */
    private int scrollDirection = -1;

    /**
     * Center divider paint
     */
    Paint dividerPaint;

    /**
     * Vertical padding in dps. Between each item.
     */
    private int itemVerticalPadding = 0;

    /**
     * The text size in sp.
     */
    private int itemTextSize = 25;

    /**
     * Sets the gravity.
     */
    private int gravity = Gravity.CENTER;

    /**
     * Sets the left padding.
     */
    private int leftPadding = 0;

    /**
     * Sets the right padding.
     */
    private int rightPadding = 0;

    /**
     * Filled by getItemBounds on first use and never recomputed afterwards.
     */
    int[] itemBounds;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Converts DIPs to pixels.
     *
     * @param dp
     * @return pixels
     */
    private int dpToPixels(float dp) {
        // Rounds to the nearest pixel: density 1.5 and 1 dp give 1.5 + 0.5 = 2 px.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /**
     * Measures the height of an item view.
     *
     * @param itemView
     * @return the measured height
     */
    private int measureItemHeight(View itemView) {
        // No width limit and a height cap far above any item yet within MeasureSpec's size bits,
        // so the text's natural height is measured.
        itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST));
        return itemView.getMeasuredHeight();
    }

    /**
     * Creates the item view.
     */
    private TextView createItemView(String itemText) {
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        itemView.setSingleLine(true);
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getItemTextSize());
        itemView.setText(itemText);
        itemView.setGravity(getGravity());
        int pixelPadding = dpToPixels(getItemVerticalPadding());
        itemView.setPadding(getLeftPadding(), pixelPadding, getRightPadding(), pixelPadding);

        // Only the first item is measured; all items share its height, and the wheel and inner
        // layout are sized to visibleCount items, e.g. 3 × 60 px = 180 px.
        if (itemHeight == 0) {
            itemHeight = measureItemHeight(itemView);
            Log.d(TAG, "itemHeight: " + itemHeight);
            itemsLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * visibleCount));

            // The cast requires the wheel to already hold LinearLayout.LayoutParams when items are
            // first added.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * visibleCount));
        }

        return itemView;
    }

    /**
     * Resets the item text colors upon view scroll.
     */
    private void updateTextColors(int y) {
        // Divides by itemHeight, which stays 0 until the first item view is created.
        int current = y / itemHeight + offset;
        int offsetMargin = y % itemHeight;
        int selected = y / itemHeight;
        if (offsetMargin == 0) {
            selected = offset + selected;
        } else {
            if (offsetMargin > itemHeight / 2) {
                selected = offset + selected + 1;
            }
        }

        int count = itemsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView itemView = (TextView) itemsLayout.getChildAt(i);
            if (itemView == null) {
                // stop at the first missing child
                break;
            }

            itemView.setTextColor(ContextCompat.getColor(context, i == selected ? R.color.blue_second : R.color
                    .dark_grey));
        }
    }

    /**
     * Initializes class data.
     *
     * @param context the context
     */
    private void init(Context context) {
        this.context = context;
        Log.d(TAG, "parent: " + getParent());

        setVerticalScrollBarEnabled(false);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single direct child, so all item views go into itemsLayout.
        addView(itemsLayout);

        // One runnable instance is reused for every settle check and repost.
        scrollSettleRunnable = new ScrollSettleRunnable(this);
    }

    /**
     * Rebuilds the item views.
     */
    private void rebuildItems() {
        // Computed before the views are created, since createItemView sizes the wheel from it.
        visibleCount = offset * 2 + 1;

        itemsLayout.removeAllViews();

        for (String item : items) {
            itemsLayout.addView(createItemView(item));
        }

        updateTextColors(0);
    }

    /**
     * Returns array with the center item bounds.
     */
    final int[] getItemBounds() {
        if (itemBounds == null) {
            // Band of the centre slot in wheel coordinates: offset 1 and itemHeight 60 give [60,
            // 120].
            itemBounds = new int[]{itemHeight * offset, itemHeight * (offset + 1)};

        }

        return itemBounds;
    }

    /**
     * Notify item selection if listener is not null.
     */
    final void notifySelectionChanged() {
        if (onWheelViewListener != null) {
            // The listener receives the padded position; subtract offset for the index into the
            // list given to setItems.
            onWheelViewListener.onSelectionChanged(selectedPosition, items.get(selectedPosition));
        }
    }

    /**
     * Scheduler for scroll check
     */
    public void scheduleScrollCheck() {
        // Stores the current Y so ScrollSettleRunnable can tell after scrollSettleDelay ms whether
        // scrolling has stopped.
        lastScrollY = getScrollY();
        this.postDelayed(scrollSettleRunnable, scrollSettleDelay);
    }

    @Override
    public void fling(int velocityY) {
        // fling with a third of the velocity
        super.fling(velocityY / 3);
    }

    public int getGravity() {
        return gravity;
    }

    public int getItemTextSize() {
        return itemTextSize;
    }

    public int getItemVerticalPadding() {
        return itemVerticalPadding;
    }

    public List<String> getItems() {
        return items;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getOffset() {
        return offset;
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return onWheelViewListener;
    }

    /**
     * Gets the right padding.
     */
    public int getRightPadding() {
        return rightPadding;
    }

    public int getSelectedIndex() {
        // Example: offset 1 and selectedPosition 2 give index 1, the second real item.
        return selectedPosition - offset;
    }

    /**
     * Gets the selected item.
     */
    public String getSelectedItem() {
        // Indexes the padded list, so position 0 of the padded list is a blank entry.
        return items.get(selectedPosition);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        updateTextColors(t);

        // update up-down direction
        if (t > oldt) {
            scrollDirection = 1;
        } else {
            // An unchanged t also counts as direction 0.
            scrollDirection = 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);

        // Width is stored first so setBackgroundDrawable does not fall back to the display width.
        viewWidth = w;
        // The override ignores the argument; this installs a fresh WheelBackgroundDrawable built
        // after the new width is known.
        setBackgroundDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only the finger release starts the settle check; the check keeps polling while a
                // fling is still moving.
                scheduleScrollCheck();
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The cast requires the wheel's context to be an Activity whenever no width is known yet.
        if (viewWidth == 0) {
            viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            Log.d(TAG, "viewWidth: " + viewWidth);
        }

        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(ContextCompat.getColor(context,
                    R.color.autocomplete_grey));
            dividerPaint.setStrokeWidth(dpToPixels(1));
        }

        // Whatever drawable is passed in is replaced by the wheel's own background.
        super.setBackgroundDrawable(new WheelBackgroundDrawable(this));
    }

    /**
     * Sets the gravity.
     *
     * @param gravity
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Sets the text size in sp.
     *
     * @param size the size value
     */
    public void setItemTextSize(int size) {
        // Read only when item views are created, so it takes effect on the next setItems; the same
        // holds for gravity and the paddings.
        this.itemTextSize = size;
    }

    /**
     * Sets the vertical padding.
     *
     * @param verticalPadding
     */
    public void setItemVerticalPadding(int verticalPadding) {
        this.itemVerticalPadding = verticalPadding;
    }

    /**
     * Sets the item values.
     */
    public void setItems(List<String> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.clear();
        // Copies into the wheel's own list, so later changes to the caller's list do not show.
        this.items.addAll(items);

        // pad both ends with offset empty items
        for (int i = 0; i < offset; i++) {
            // Example with offset 1: [A, B] becomes ["", A, B, ""].
            this.items.add(0, "");
            this.items.add("");
        }

        rebuildItems();
    }

    /**
     * Sets the left padding.
     */
    public void setLeftPadding(int leftPadding) {
        // Applied in pixels as given, unlike the vertical padding, which is converted from dp.
        this.leftPadding = leftPadding;
    }

    /**
     * Sets the items offset.
     *
     * @param offset the value
     */
    public void setOffset(int offset) {
        // Read by setItems, rebuildItems and the first getItemBounds call, so set it before
        // setItems.
        this.offset = offset;
    }

    /**
     * Sets the new WheelView listener.
     * param onWheelViewListener
     */
    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * Sets the right padding.
     */
    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    /**
     * Set the the specified scroll position
     *
     * @param position the position value
     */
    public void setSelection(int position) {
        // position counts real items only; adding offset shifts it into the padded list. The rest
        // is posted to run later on the view's queue.
        selectedPosition = offset + position;
        post(new SelectionRunnable(this, position));
    }
}
