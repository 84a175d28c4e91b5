/*
 * Forwards a click to a ScreenRouter static handler picked by kind: 0 goes to onBackClick, and any
 * other value, negative included, goes to onNextClick.
 */
package app.torvalin;

import android.view.View;

public final class FragmentClickRouter implements View.OnClickListener {
   public final int kind;
   public final ScreenRouter router;

   public FragmentClickRouter(ScreenRouter router, int kind) {
      this.kind = kind;
      this.router = router;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            ScreenRouter.onBackClick(this.router, view);
            return;
         default:
            ScreenRouter.onNextClick(this.router, view);
            return;
      }
   }
}
