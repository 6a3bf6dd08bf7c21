/*
 * Hosts a calculator keypad whose buttons are each turned into a one-character key string and
 * passed to CalculatorKeyHandler.onKeyPress(). The handler reports back through its controller, a
 * UiActionRouter built with this fragment, which shows the display text and operator. Each new
 * view gets a fresh handler. If the saved bundle holds a CalculatorSavedState under "arg", the
 * handler's fields are restored from it; otherwise they are seeded from the amount of
 * RecordEditViewModel's current record. onDestroyView() clears the views and unlinks the handler,
 * after which clicks are ignored. The static helpers take the fragment as an explicit argument.
 */
package com.velrelix.app.mymoney.ui.fragment;

import app.ui.list.BundleUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelix.app.mymoney.pro.R;

import app.ui.UiActionRouter;

import app.ui.CalcTextColorListener;

import app.viewmodel.RecordEditViewModel;

import androidx.fragment.app.Fragment;

import app.calc.CalculatorSavedState;
import app.calc.CalculatorKeyHandler;

import java.math.BigDecimal;

import androidx.lifecycle.ViewModelProvider;

public class CalculatorFragment extends Fragment
 implements View.OnClickListener, View.OnLongClickListener {

    public int textColor;
    /**
     * Read by animateDisplay() to skip new pulses; nothing in this file assigns it apart from its
     * initial false.
     */
    public boolean animating = false;
    /**
     * Built once per fragment instance, so it outlives view recreation and is reattached as the
     * controller of each new handler in onViewCreated().
     */
    public final UiActionRouter listener = new UiActionRouter(0, this);

    /**
     * Null before onViewCreated() and after onDestroyView(); onClick(), onLongClick() and
     * onSaveInstanceState() all check for that.
     */
    public CalculatorKeyHandler calculator;
    public TextView display;
    public ImageView signView;

    // At most 9 integer digits and 2 fraction digits
    public static boolean isValidNumberInput(CalculatorFragment fragment, String input) {
        // Counts characters, not just digits: those before the first dot are integer digits and
        // those after it are fraction digits. For example, "123456789.12" has its dot at index 9,
        // giving 9 and 12 - 9 - 1 = 2, which is accepted. "1.234" gives 3 fraction digits and is
        // rejected. An empty string gives 0 and 0 and is accepted.
        int integerDigits, fractionDigits;
        if (input.contains(".")) {
            integerDigits = input.indexOf(".");
            fractionDigits = (input.length() - integerDigits) - 1;
        } else {
            integerDigits = input.length();
            fractionDigits = 0;
        }
        return integerDigits <= 9 && fractionDigits <= 2;
    }

    public static void updateSignImage(CalculatorFragment fragment, String operator) {
        int operatorIndex;

        // The hash of a one-character string is that character's code, so 42, 43, 45 and 47 are
        // '*', '+', '-' and '/'. The equals() check rejects any longer string that has the same
        // hash. operator must not be null, because hashCode() is called on it.
        switch (operator.hashCode()) {
            case 42:
                if (operator.equals("*")) {
                    operatorIndex = 0;
                    break;
                }

                // 0xFFFFFFFF is -1, meaning no operator matched.
                operatorIndex = 0xFFFFFFFF;
                break;

            case 43:
                if (operator.equals("+")) {
                    operatorIndex = 1;
                    break;
                }

                operatorIndex = 0xFFFFFFFF;
                break;

            case 45:
                if (operator.equals("-")) {
                    operatorIndex = 2;
                    break;
                }

                operatorIndex = 0xFFFFFFFF;
                break;

            case 47:
                if (operator.equals("/")) {
                    operatorIndex = 3;
                    break;
                }

                operatorIndex = 0xFFFFFFFF;
                break;

            default:
                operatorIndex = 0xFFFFFFFF;
                break;
        }

        // 0 picks the multiplication icon, 2 minus and 3 division. Both 1 ("+") and -1 (any other
        // string, including "") fall through to the plus icon.
        int iconRes = operatorIndex != 0 ? operatorIndex != 2 ? operatorIndex != 3 ? R.drawable.ic_sign_plus :
         R.drawable.ic_sign_division : R.drawable.ic_sign_minus :
         R.drawable.ic_sign_multiplication;

        // An empty operator hides the icon through alpha 0, not visibility, so the view keeps its
        // layout space and its previous image.
        if (operator.equals("")) {
            fragment.signView.setImageAlpha(0);
        } else {
            // Alpha is restored first because an earlier empty operator may have set it to 0.
            fragment.signView.setImageAlpha(0xFF);
            fragment.signView.setImageResource(iconRes);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_calculator, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Views are dropped so that no reference to the destroyed hierarchy stays in the fragment.
        // The handler's controller is cleared so it can no longer call back through the router.
        this.display = null;
        this.signView = null;

        if (this.calculator != null) {
            this.calculator.controller = null;
            this.calculator = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // After onDestroyView() calculator is null: nothing is saved, and onViewCreated() starts afresh. Every field copied
        // here must also be copied back in onViewCreated(), or it is lost on recreation.
        CalculatorKeyHandler calculator = this.calculator;
        if (calculator == null) return;
        CalculatorSavedState data = new CalculatorSavedState();
        data.display = calculator.display;
        data.operand = calculator.operand;
        data.operator = calculator.operator;
        data.savedDisplay = calculator.savedDisplay;
        data.savedOperator = calculator.savedOperator;
        data.savedOperand = calculator.savedOperand;
        data.operatorPending = calculator.operatorPending;
        data.savedOperatorPending = calculator.savedOperatorPending;
        data.justEvaluated = calculator.justEvaluated;
        data.savedJustEvaluated = calculator.savedJustEvaluated;
        // onViewCreated() looks for this same "arg" key with containsKey().
        outState.putParcelable("arg", data);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        CalculatorSavedState savedState;
        CalculatorKeyHandler calculator;

        this.display = v.findViewById(R.id.tv_display);
        this.signView = v.findViewById(R.id.iv_sign);

        View button0 = v.findViewById(R.id.btn_0);
        View button1 = v.findViewById(R.id.btn_1);
        View button2 = v.findViewById(R.id.btn_2);
        View button3 = v.findViewById(R.id.btn_3);
        View button4 = v.findViewById(R.id.btn_4);
        View button5 = v.findViewById(R.id.btn_5);
        View button6 = v.findViewById(R.id.btn_6);
        View button7 = v.findViewById(R.id.btn_7);
        View button8 = v.findViewById(R.id.btn_8);
        View button9 = v.findViewById(R.id.btn_9);

        View buttonClr = v.findViewById(R.id.btn_c);
        View buttonSum = v.findViewById(R.id.btn_equal);
        View buttonDot = v.findViewById(R.id.btn_dot);
        View buttonAdd = v.findViewById(R.id.btn_plus);
        View buttonSub = v.findViewById(R.id.btn_minus);
        View buttonMul = v.findViewById(R.id.btn_mul);
        View buttonDiv = v.findViewById(R.id.btn_div);

        // All seventeen buttons share this fragment as their click listener, and onClick() tells
        // them apart by view id.
        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);

        buttonDot.setOnClickListener(this);
        buttonSum.setOnClickListener(this);
        buttonClr.setOnClickListener(this);

        buttonAdd.setOnClickListener(this);
        buttonSub.setOnClickListener(this);
        buttonMul.setOnClickListener(this);
        buttonDiv.setOnClickListener(this);

        // Only C has a long-click listener; it sends "r" through onLongClick().
        buttonClr.setOnLongClickListener(this);

        UiActionRouter listener = this.listener;

        // A new handler is built in both branches. This branch seeds it from the record being
        // edited, and the else branch restores the saved fields one for one.
        if (savedInstanceState == null || !savedInstanceState.containsKey("arg")) {
            // Fetched from the activity's provider, so currentRecord is the same object that other
            // users of that provider see.
            RecordEditViewModel viewModel = new ViewModelProvider(requireActivity()).get(RecordEditViewModel.class);
            calculator = new CalculatorKeyHandler();
            calculator.reset();
            this.calculator = calculator;
            calculator.controller = listener;
            BigDecimal amount = viewModel.currentRecord.getAmount();
            if (amount != null) {
                // reset() runs again before display is overwritten, so the rest of the handler's
                // state is cleared. toPlainString() avoids exponent notation: an amount of 1.2E+3
                // shows as "1200".
                calculator.reset();
                calculator.display = amount.toPlainString();
            }

            // Pushes the initial display and operator so the views show them before any key is
            // pressed.
            UiActionRouter router = calculator.controller;
            if (router != null) {
                router.showCalculatedAmount(calculator.display, calculator.operator);
            }
        } else {
            // Every field written in onSaveInstanceState() is copied back here, in the same order.
            savedState = (CalculatorSavedState) BundleUtils.getParcelable(savedInstanceState, "arg", CalculatorSavedState.class);
            calculator = new CalculatorKeyHandler();
            String displayText = calculator.display = savedState.display;
            calculator.operand = savedState.operand;
            String operator = calculator.operator = savedState.operator;
            calculator.savedDisplay = savedState.savedDisplay;
            calculator.savedOperator = savedState.savedOperator;
            calculator.savedOperand = savedState.savedOperand;
            calculator.operatorPending = savedState.operatorPending;
            calculator.savedOperatorPending = savedState.savedOperatorPending;
            calculator.justEvaluated = savedState.justEvaluated;
            calculator.savedJustEvaluated = savedState.savedJustEvaluated;
            this.calculator = calculator;
            calculator.controller = listener;
            if (listener != null) {
                listener.showCalculatedAmount(displayText, operator);
            }
        }
    }

    /**
     * strong picks the stronger pulse: 0.15 on Y over 400 ms with 2 cycles, against 0.05 on X over 250
     * ms with 1 cycle. CycleInterpolator ends at zero offset, so the display returns to its
     * starting scale. The call does nothing while animating is true, and this method never sets
     * that flag.
     */
    public final void animateDisplay(boolean strong) {
        if (!this.animating) {
            float scaleX;

            if (strong) {
                scaleX = 0f;
            } else {
                scaleX = 0.05f;
            }

            float scaleY;

            if (strong) {
                scaleY = 0.15f;
            } else {
                scaleY = 0f;
            }

            // scaleXBy and scaleYBy are offsets from the current scale, and one of them is always
            // 0, so only one axis pulses.
            ViewPropertyAnimator animator = this.display.animate().scaleXBy(scaleX).scaleYBy(scaleY);

            float cycles;

            if (strong) {
                cycles = 2.0f;
            } else {
                cycles = 1.0f;
            }

            long duration;
            if (strong) {
                duration = 400L;
            } else {
                duration = 250L;
            }

            animator.setDuration(duration).setInterpolator(new CycleInterpolator(cycles)).setListener(new CalcTextColorListener(this, strong)).start();
        }
    }

    @Override
    public final void onClick(View v) {
        // Clicks that arrive after onDestroyView() has cleared the handler are dropped.
        if (this.calculator == null) {
            return;
        }

        String key;
        CalculatorKeyHandler calculator;
        // Digits and "." pass through as is, "+", "-", "*" and "/" are operators, "=" evaluates
        // and "c" is sent for C. Any other id returns without calling the handler.
        int id = v.getId();

        if (id == R.id.btn_0) {
            calculator = this.calculator;
            key = "0";
        } else if (id == R.id.btn_1) {
            calculator = this.calculator;
            key = "1";
        } else if (id == R.id.btn_2) {
            calculator = this.calculator;
            key = "2";
        } else if (id == R.id.btn_3) {
            calculator = this.calculator;
            key = "3";
        } else if (id == R.id.btn_4) {
            calculator = this.calculator;
            key = "4";
        } else if (id == R.id.btn_5) {
            calculator = this.calculator;
            key = "5";
        } else if (id == R.id.btn_6) {
            calculator = this.calculator;
            key = "6";
        } else if (id == R.id.btn_7) {
            calculator = this.calculator;
            key = "7";
        } else if (id == R.id.btn_8) {
            calculator = this.calculator;
            key = "8";
        } else if (id == R.id.btn_9) {
            calculator = this.calculator;
            key = "9";
        } else if (id == R.id.btn_dot) {
            calculator = this.calculator;
            key = ".";
        } else if (id == R.id.btn_plus) {
            calculator = this.calculator;
            key = "+";
        } else if (id == R.id.btn_minus) {
            calculator = this.calculator;
            key = "-";
        } else if (id == R.id.btn_mul) {
            calculator = this.calculator;
            key = "*";
        } else if (id == R.id.btn_div) {
            calculator = this.calculator;
            key = "/";
        } else if (id == R.id.btn_equal) {
            calculator = this.calculator;
            key = "=";
        } else if (id == R.id.btn_c) {
            calculator = this.calculator;
            key = "c";
        } else {
            return;
        }

        calculator.onKeyPress(key);
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so the view also delivers a normal
        // click on release. Returning true for C prevents that second event.
        if (this.calculator == null) {
            return false;
        }

        int id = v.getId();
        if (id == R.id.btn_c) {
            this.calculator.onKeyPress("r");
            return true;
        }

        return false;
    }
}
