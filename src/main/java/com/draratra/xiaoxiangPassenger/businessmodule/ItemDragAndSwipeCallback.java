/*
 * Drives drag and swipe gestures for a RecyclerView backed by a draggable quick adapter, and
 * removes an item when it is dropped over a separate target view. First, onSelectedChanged tags
 * the item view as dragging or swiping. On each frame, onChildDraw checks whether the item's
 * centre lies inside targetView, and onMoved reorders items only when no "000000" entry is
 * involved. Finally, clearView reads the tags to send the matching end callback. Item types listed
 * in isFixedItem get no movement flags. The pendingRemove flag is shared between
 * getAnimationDuration, onChildDraw and resetState, and an optional DragStateListener hears about
 * drag, hover and end events.
 */
package com.draratra.xiaoxiangPassenger.businessmodule;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.draratra.xiaoxiangPassenger.R;

public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
  private BaseItemDraggableAdapter adapter;
  /**
   * This is the fraction of the item's size it must travel before ItemTouchHelper looks for a
   * swap, so reorders begin after a tenth of the item.
   */
  private float moveThreshold = 0.1f;
  /**
   * A swipe must cover 70% of the item before ItemTouchHelper treats it as a swipe and calls
   * onSwiped.
   */
  private float swipeThreshold = 0.7f;
  /**
   * Dragging is allowed in all four directions, which suits a grid, while swiping is allowed only
   * toward the end edge.
   */
  private int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
  private int swipeFlags = ItemTouchHelper.END;
  /**
   * This is the drop zone. When it is null, onChildDraw falls back to default drawing and dropping
   * removes nothing.
   */
  private View targetView;
  /**
   * Assigned from outside after construction, and null until then.
   */
  DragStateListener listener;

  /*标志要删除在列表中的项目*/
  private boolean pendingRemove;


  public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter, View targetView) {
    this.adapter = adapter;
    this.targetView = targetView;
  }

  @Override
  public boolean isLongPressDragEnabled() {
    // A drag starts only when code calls ItemTouchHelper.startDrag, never from a long press.
    return false;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    // Swiping follows the adapter's own switch, so it can be toggled without replacing this
    // callback.
    return adapter.isItemSwipeEnable();
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !isFixedItem(viewHolder)) {
      adapter.onItemDragStart(viewHolder);

      // The tag marks this view as being dragged, so clearView knows to call onItemDragEnd for it.
      viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, true);
      if (listener != null) {
        listener.setDragging(true);
      }
    } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isFixedItem(viewHolder)) {
      adapter.onItemSwipeStart(viewHolder);
      viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, true);
    }

    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);

    if (isFixedItem(viewHolder)) {
      return;
    }

    // The tag may be absent on views that were never dragged, hence the null check before
    // unboxing. It is reset to false so that a later swipe on the same recycled view does not also
    // fire a drag end.
    if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support) != null
        && (boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support)) {
      adapter.onItemDragEnd(viewHolder);
      viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, false);
    }

    if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support) != null
        && (boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support)) {
      adapter.onItemSwipeClear(viewHolder);
      viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, false);
    }

    // resetState clears pendingRemove, so a drop that did not land on the target cannot remove the
    // item on a later frame.
    resetState();

    if (listener != null) {
      listener.onInteractionEnd();
    }
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    if (isFixedItem(viewHolder)) {
      // Zero flags stop ItemTouchHelper from dragging or swiping fixed items at all.
      return makeMovementFlags(0, 0);
    }
    return makeMovementFlags(dragFlags, swipeFlags);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    // Only items of the same view type may swap places, and returning true makes ItemTouchHelper
    // call onMoved.
    return source.getItemViewType() == target.getItemViewType();
  }

  @Override
  public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
    super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    // Reordering happens only for the store grid adapter; other adapters get no move from here.
    if (recyclerView.getAdapter() instanceof StoreInfoActivity.GridAdapter) {
      int lastTargetPos = recyclerView.getAdapter().getItemCount() - 1;
      StoreInfoActivity.GridAdapter gridAdapter = (StoreInfoActivity.GridAdapter) recyclerView.getAdapter();
      String fromId = (String) gridAdapter.getItem(fromPos);
      String toId = (String) gridAdapter.getItem(toPos);
      boolean fixedItem = TextUtils.equals(fromId, "000000") || TextUtils.equals(toId, "000000");
      // This also refuses a move from or to the last slot when that slot holds the "000000" entry.
      // For example, with four items and "000000" at index 3, a move from 1 to 3 is refused, while
      // a move from 1 to 2 reaches the adapter.
      boolean lastBottome = TextUtils.equals((String) gridAdapter.getItem(lastTargetPos), "000000") && (toPos == lastTargetPos || lastTargetPos == fromPos);
      fixedItem = fixedItem || lastBottome;

      //不涉及"000000"占位项时才移动
      if (!fixedItem) {
        adapter.onItemDragMoving(viewHolder, target);
      }
    }
  }


  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    // Fixed items already get zero swipe flags, so this check is a second guard.
    if (!isFixedItem(viewHolder)) {
      adapter.onItemSwiped(viewHolder);
    }
  }

  @Override
  public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
    return moveThreshold;
  }

  @Override
  public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
    return swipeThreshold;
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    // Without a drop target, the item is drawn normally and nothing is removed.
    if (null == targetView) {
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      return;
    }
    //拖动到链接目标
    int targetViewWidth = targetView.getWidth();
    int targetViewHeight = targetView.getHeight();
    // Both rectangles use window coordinates, so the target and the item can sit in different
    // parents.
    int[] targetViewLocation = new int[2];
    targetView.getLocationInWindow(targetViewLocation);
    int targetViewLeft = targetViewLocation[0];
    int targetViewTop = targetViewLocation[1];

    int itemViewWidth = viewHolder.itemView.getWidth();
    int itemViewHeight = viewHolder.itemView.getHeight();
    int[] viewLocation = new int[2];
    viewHolder.itemView.getLocationInWindow(viewLocation);
    int viewLeft = viewLocation[0];
    int viewTop = viewLocation[1];

    //拖动到的位置
    int toX = viewLeft + itemViewWidth / 2;
    int toY = viewTop + itemViewHeight / 2;


    // The comparisons are strict, so a centre exactly on the target's edge counts as outside. For
    // example, a 100x100 item at window position (200,300) has its centre at (250,350), which is
    // inside a 400x80 target at (0,320), since 320<350<400 and 0<250<400.
    if (toY > targetViewTop && toY < targetViewTop + targetViewHeight
        && toX > targetViewLeft && toX < targetViewLeft + targetViewWidth) {
      listener.setOverTarget(true);
      // The item is removed only after getAnimationDuration has set pendingRemove. Merely hovering
      // over the target while dragging only reports setOverTarget(true).
      if (pendingRemove) {
        // The view is hidden so it is no longer drawn, and the else branch below treats an
        // invisible view as no longer dragging.
        viewHolder.itemView.setVisibility(View.INVISIBLE);
        if (recyclerView.getAdapter() instanceof StoreInfoActivity.GridAdapter) {
          StoreInfoActivity.GridAdapter gridAdapter = (StoreInfoActivity.GridAdapter) recyclerView.getAdapter();
          gridAdapter.getData().remove(viewHolder.getAdapterPosition());
          gridAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
        }
        // resetState clears pendingRemove so the removal runs on one frame only, and it tells the
        // listener that hovering and dragging have ended.
        resetState();
        return;
      }
    } else {
      // An invisible item outside the target is one already removed by a drop, so the listener is
      // told that dragging has stopped.
      if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
        listener.setDragging(false);
      }
      listener.setOverTarget(false);
    }

    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
  }

  @Override
  public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    // Swipe backgrounds are drawn only during a swipe of a non-fixed item, and every other state
    // returns here.
    if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE || isFixedItem(viewHolder)) {
      return;
    }

    View itemView = viewHolder.itemView;
    c.save();
    // The canvas is clipped to the strip the item has uncovered, on the left for a rightward swipe
    // and on the right otherwise. It is then moved to that strip's top-left corner so the adapter
    // can draw in local coordinates. For example, an item with left edge 0 and a dX of 120 gets a
    // clip from 0 to 120.
    if (dX > 0) {
      c.clipRect(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom());
      c.translate(itemView.getLeft(), itemView.getTop());
    } else {
      c.clipRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
      c.translate(itemView.getRight() + dX, itemView.getTop());
    }

    adapter.onItemSwiping(c, viewHolder, dX, dY, isCurrentlyActive);

    // This pairs with save above, so the clip and translation do not carry over into later
    // drawing.
    c.restore();

  }

  /*这些固定类型的项目不可拖拽或滑动*/
  private static boolean isFixedItem(RecyclerView.ViewHolder viewHolder) {
    // These four type values get no movement flags and are skipped by the start, end, swipe and
    // swipe-drawing callbacks in this class.
    int type = viewHolder.getItemViewType();
    if (type == 273
        || type == 546
        || type == 819
        || type == 1365) {
      return true;
    }
    return false;
  }

  @Override
  public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
    // The flag is set whenever ItemTouchHelper asks for an animation duration. onChildDraw then
    // uses it to remove an item that lies over the target, and resetState clears it.
    pendingRemove = true;
    return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
  }

  /*重置拖拽状态和删除标志*/
  private void resetState() {
    // The listener may be null, and pendingRemove is cleared either way.
    if (listener != null) {
      listener.setOverTarget(false);
      listener.setDragging(false);
    }
    pendingRemove = false;
  }

  /**
   * These callbacks notify whoever shows the drop target. setDragging fires when a drag starts or
   * stops, setOverTarget on frames drawn while targetView is set, and onInteractionEnd after
   * clearView finishes.
   */
  interface DragStateListener {
    void setOverTarget(boolean overTarget);

    void setDragging(boolean dragging);

    void onInteractionEnd();
  }

}
