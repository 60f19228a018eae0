/*
 * Sets up ItemTouchHelper for the quick-launch list so items can be dragged in all four directions
 * but never swiped. Each drag step is reported to an ActionCompletionContract as an old and a new
 * adapter position. Long-press drag is off, so the caller has to start each drag.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SwipeAndDragHelper extends ItemTouchHelper.Callback {

  private ActionCompletionContract contract;

  public SwipeAndDragHelper(ActionCompletionContract contract) {
    this.contract = contract;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView,
                              RecyclerView.ViewHolder viewHolder) {
    // All four directions let an item move across both rows and columns; the swipe flags are 0, so
    // onSwiped is never reached.
    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    return makeMovementFlags(dragFlags, 0);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView,
                        RecyclerView.ViewHolder source,
                        RecyclerView.ViewHolder target) {
    // ItemTouchHelper calls this each time the dragged item passes over another one; returning
    // true tells it the move has been applied.
    contract.onViewMoved(source.getAdapterPosition(), target.getAdapterPosition());
    return true;
  }

  @Override
  public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return false;
  }

  @Override
  public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

      // Fades the item with distance, e.g. a dX of 270 in a list 1080 wide gives 1 - 270/1080 =
      // 0.75; swipe is turned off, so this branch does not run.
      final float alpha = 1.0f - Math.abs(dX) / recyclerView.getWidth();
      viewHolder.itemView.setAlpha(alpha);
    }

    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
  }

  public interface ActionCompletionContract {
    void onViewMoved(int oldPosition, int newPosition);
  }
}
