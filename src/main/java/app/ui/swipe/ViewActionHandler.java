package app.ui.swipe;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.datastore.preferences.protobuf.q0_2;

import app.ui.AccountChooserFragment;
import app.ui.AccountDetailsFragment;
import app.ui.AccountListFragment;
import app.ui.AllRecordsFragment;
import app.ui.BudgetFragment;
import app.ui.ItemMenuListener;

import c3.i_2;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.navigation.NavigationView;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.pro.R;

import data.CategoryData;

import i5.n_2;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;

import k0.d0_2;
import k0.e2_2;
import k0.g2_2;
import k0.t_2;
import k0.v0_2;

import l.m_2;
import l.o_2;

import l0.u_2;

import l1.y0_2;

import m.k4_2;

import m3.e0_2;
import m3.q_2;

import app.callback.MainListener;

import n5.p_2;

import o3.k_2;

import v2.h_2;

import w4.d_2;
import w4.e_2;

/**
 * One handler class serves many callback interfaces. type picks which cast is applied to target,
 * so type and the runtime class of target must agree, or a ClassCastException follows.
 */
public final class ViewActionHandler
        implements
        u_2,
        e0_2,
        t_2,
        d3.a_2,
        m_2,
        j4.a_2,
        i4.a_2,
        v2.a_2,
        p_2
{
    public int type;
    public Object target;

    public ViewActionHandler(int type0, Object target0) {
        type = type0;
        target = target0;
    }

    public ViewActionHandler(k4_2 d) {
        this(14, d);
    }

    public ViewActionHandler(MaterialButtonToggleGroup t) {
        this(3, t);
    }

    /**
     * Target stays null for this type. The clamp keeps g and h within [0, 1], so 0.1 and 0.6 pass
     * unchanged.
     */
    public ViewActionHandler(SwipeDismissBehavior behavior) {
        this(11, null);
        behavior.g = Math.min(Math.max(0f, 0.1f), 1f);
        behavior.h = Math.min(Math.max(0f, 0.6f), 1f);
        behavior.e = SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END;
    }

    @Override
    public g2_2 a(View v, g2_2 insets, y0_2 initialPadding) {
        initialPadding.d += insets.a();
        int layoutDirection = k0.e0_2.d(v);
        boolean isLayoutRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        int systemInsetLeft = insets.b();
        int systemInsetRight = insets.c();
        // In RTL the values of insets.c() and insets.b() are swapped before being added to a and
        // c, so the padding follows layout direction.
        initialPadding.a += isLayoutRtl ? systemInsetRight : systemInsetLeft;
        initialPadding.c += isLayoutRtl ? systemInsetLeft : systemInsetRight;
        k0.e0_2.k(v, initialPadding.a, initialPadding.b, initialPadding.c, initialPadding.d);
        return insets;
    }

    public String toJson(Object object) {
        StringWriter writer = new StringWriter();
        try {
            // A StringWriter does no real I/O. If an IOException still occurs, whatever text was
            // written so far is returned.
            writeJson(object, writer);
        } catch (IOException e) {
            // ignore
        }
        return writer.toString();
    }

    @Override
    public void c(n_2 handler) {
        // The handler is kept in target; the debug message is logged only when DEBUG is enabled
        // for that tag.
        target = handler;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", (Throwable) null);
        }
    }

    @Override
    public boolean d(View view) {
        // When w(view) is false the view is left untouched and false is returned.
        boolean canSwipe = ((SwipeDismissBehavior) target).w(view);
        if (canSwipe) {
            boolean isRtl = k0.e0_2.d(view) == View.LAYOUT_DIRECTION_RTL;
            int direction = ((SwipeDismissBehavior) target).e;

            boolean isEndAlignedInRtl = (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END)
                    && isRtl;

            boolean isStartAlignedInLtr = (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START)
                    && !isRtl;

            // The offset is negative for start-to-end in RTL and end-to-start in LTR. It is
            // positive otherwise, including any-direction. Example: width 300 gives -300 or 300.
            int targetTranslationX =
                    isEndAlignedInRtl || isStartAlignedInLtr ? -view.getWidth() : view.getWidth();

            v0_2.k(view, targetTranslationX);
            view.setAlpha(0f);

            return true;
        } else {
            return false;
        }
    }

    public void writeJson(Object object, Writer appendable) throws IOException {
        d_2 gson = (d_2) target;
        e_2 jsonWriter = new e_2(appendable, gson.a, gson.b, gson.c, gson.d);
        jsonWriter.h(object);
        jsonWriter.j();
        // Flushing pushes buffered output through to the given writer before returning.
        jsonWriter.b.flush();
    }

    @Override
    public void f(Bundle savedInstanceState) {
        q0_2.t(target);
        throw null;
    }

    @Override
    public Object h(h_2 input) { return null; }

    @Override
    public boolean g(o_2 menu, MenuItem item) {
        switch (type) {
            // Type 8 returns the inverse of the listener result. The default returns the result as
            // is, and both return false with no listener.
            case 8:
                k_2 listener = ((o3.m_2) target).f;
                return listener != null && !((MainListener) listener).a(item);
            default:
                o3.o_2 navListener = ((NavigationView) target).k;
                return navListener != null && ((MainListener) navListener).a(item);
        }
    }

    @Override
    public void j(o_2 menu) {}

    @Override
    public Object k() {
        try {
            return ((Constructor) target).newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + q5.b_2.b((Constructor) target) + "' with no args", e);
        } catch (InvocationTargetException e) {
            // The cause is unwrapped so the exception thrown by the constructor itself is reported
            // rather than the reflection wrapper.
            throw new RuntimeException("Failed to invoke constructor '" + q5.b_2.b((Constructor) target) + "' with no args",
                    e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e);
        }
    }

    public void onAddAccountClicked() {
        switch (type) {
            // Type 24 targets the account chooser; every other type is treated as the account
            // list. Both pass a new empty Account under their own key.
            case 24:
                Bundle args = new Bundle();
                args.putParcelable("ed.f_acc_choose.acc", new Account());
                ((AccountChooserFragment) target).p().V("e.f_acc_choose.click_add", args);
                break;
            default:
                args = new Bundle();
                args.putParcelable("ed.f_acc.acc", new Account());
                ((AccountListFragment) target).p().V("e.f_acc.click_add", args);
                break;
        }
    }

    public void onAccountSelected(Account account) {
        switch (type) {
            case 24:
                Bundle args = new Bundle();
                args.putParcelable("ed.f_acc_choose.acc", account);
                AccountChooserFragment chooser = (AccountChooserFragment) target;
                // Only modes 3, 4 and 5 send an event, each under a different key. b0() still runs
                // for any mode.
                switch (chooser.mode) {
                    case 3: chooser.p().V("e.f_acc_choose.select_from", args);break;
                    case 4: chooser.p().V("e.f_acc_choose.select_to", args); break;
                    case 5: chooser.p().V("e.f_acc_choose.select_acc", args); break;
                }
                ((AccountChooserFragment) target).b0(); break;
            default:
                args = new Bundle();
                args.putParcelable("ed.f_acc.acc", account);
                ((AccountListFragment) target).p().V("e.f_acc.click_acc", args);
                break;
        }

    }

    public void showAccountMenu(Account account, View v) {
        // Any earlier menu is dismissed and its listener cleared first, so at most one menu stays
        // live.
        if (((AccountListFragment) target).menu != null) {
            ((AccountListFragment) target).menu.dismiss();
            ((AccountListFragment) target).menu.setOnMenuItemClickListener(null);
        }
        ((AccountListFragment) target).menu = new PopupMenu(((AccountListFragment) target).n(), v);
        ((AccountListFragment) target).menu.getMenuInflater()
                .inflate(R.menu.drop_option_menu, ((AccountListFragment) target).menu.getMenu());
        ((AccountListFragment) target).menu.getMenu()
                .removeItem(Account.isIgnored(account) ? R.id.menu_item_ignore : R.id.menu_item_restore);
        ((AccountListFragment) target).menu.setOnMenuItemClickListener(new ItemMenuListener(this, account, 0));
        ((AccountListFragment) target).menu.show();
    }

    public void setFailure(Exception e) {
        f4.h_2 future = (f4.h_2) target;
        q.c_2 failure = new q.c_2(e);
        // c runs only when m accepts the failure against a null expected value.
        if (q.g_2.g.m(future, null, failure)) {
            q.g_2.c(future);
        }
    }

    public boolean toggleChecked() {
        switch (type) {
            case 25:
                AccountDetailsFragment details = (AccountDetailsFragment) target;
                // Without an adapter nothing is reloaded and false is returned, the same value as
                // a descending result.
                if (details.adapter != null) {
                    details.ascending = !details.ascending;
                    details.viewModel.loadRecords(details.startTime, details.endTime, details.item.account.getId(), ((AccountDetailsFragment)target).ascending);
                    return ((AccountDetailsFragment)target).ascending;
                }
                break;
            default:
                AllRecordsFragment records = (AllRecordsFragment) target;
                if (records.adapter != null) {
                    records.ascending = !records.ascending;
                    // Mode 1 reloads by account; every other mode reloads by category.
                    if (records.mode == 1) {
                        records.viewModel.loadAccountRecords(records.account.getId(), ((AllRecordsFragment)target).ascending);
                    } else {
                        records.viewModel.loadCategoryRecords(records.category.getId(), ((AllRecordsFragment)target).ascending);
                    }
                    return ((AllRecordsFragment)target).ascending;
                }
                break;
        }
        return false;
    }

    public void onBudgetClicked(Budget budget) {
        // equals also compares scale, so 0 takes this branch but 0.00 does not.
        if (budget.getAmount().equals(BigDecimal.ZERO)) {
            String format = ((BudgetFragment) target).v(R.string.no_expense_this_month_for_category__,
                    budget.getCategory().getName());
            Toast.makeText(((BudgetFragment) target).n(),
                    format,
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Nothing happens when the cache is null or holds no entry for the category.
            if (((BudgetFragment) target).cache != null) {
                CategoryData data = (CategoryData) ((BudgetFragment)target).cache.get(budget.getCategory().getId(), null);
                if (data != null) {
                    Bundle args = new Bundle();
                    args.putParcelable("ed.f_bud.cat_data", data);
                    args.putLong("ed.f_bud.bud_time", ((BudgetFragment)target).budgetId);
                    ((BudgetFragment) target).p().V("e.f_bud.click_bud", args);
                }
            }
        }
    }

    @Override
    public String toString() {
        switch (type) {
            // Type 21 reports the wrapped Field's text.
            case 21: return ((Field) target).toString();
            default: return super.toString();
        }
    }

    @Override
    public g2_2 l(View view, g2_2 insets) {
        switch (type) {
            case 2:
                i_2 dialog = (i_2) target;
                // The old callback is removed before being replaced, and the new one is added only
                // if absent, so the list never holds two.
                if (dialog.n != null) {
                    dialog.g.X.remove(dialog.n);
                }
                dialog.n = new c3.h_2(dialog.j, insets);
                dialog.n.e(dialog.getWindow());
                i_2 sheetDialog = (i_2) target;
                ArrayList callbacks = sheetDialog.g.X;
                if (!callbacks.contains(sheetDialog.n)) {
                    callbacks.add(sheetDialog.n);
                }
                return insets;
            default:
                Rect rect = ((m3.t_2) target).c;
                // The rect is created on first use and reused after that.
                if (rect == null) {
                    rect = new Rect();
                    ((m3.t_2) target).c = rect;
                }
                rect.set(insets.b(), insets.d(), insets.c(), insets.a());
                q_2 presenter = ((NavigationView) target).j;
                int top = insets.d();
                // Top padding changes only when the inset value differs. It becomes 0 when the
                // container has children or y is false.
                if (presenter.A != top) {
                    presenter.A = top;
                    boolean z = presenter.c.getChildCount() > 0 || !presenter.y;
                    View view1 = presenter.b;
                    view1.setPadding(0, z ? 0 : presenter.A, 0, view1.getPaddingBottom());
                }
                View view2 = presenter.b;

                view2.setPadding(0,
                        view2.getPaddingTop(),
                        0,
                        insets.a());
                v0_2.b(presenter.c, insets);

                e2_2 impl = insets.a;
                ((m3.t_2) target).setWillNotDraw(
                        impl.j().equals(d0.c_2.e)
                                || ((m3.t_2) target).b == null);
                d0_2.k((m3.t_2) target);
                return impl.c();
        }
    }
}
