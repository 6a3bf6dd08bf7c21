/*
 * A key-driven calculator state machine: onKeyPress takes one key, saves the current display,
 * operand, operator and flags, then updates them for digits, the decimal point, backspace, reset,
 * operators or equals. Arithmetic goes through applyOperator with two-decimal BigDecimal rounding.
 * After each key the display and operand are checked with CalculatorFragment.isValidNumberInput.
 * Valid state goes to the controller through showCalculatedAmount; otherwise the saved state is
 * restored, or everything is reset, and checkCalculatedAmount is called.
 */
package app.calc;

import app.ui.UiActionRouter;

import com.velrelix.app.mymoney.ui.fragment.CalculatorFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class CalculatorKeyHandler {
	public UiActionRouter controller;

	/**
	 * value is the right-hand side and operand the left, so applyOperator("4", "10", "/") gives
	 * 10/4 = 2.50, stripped to 2.5. Division by zero throws ArithmeticException. An unknown
	 * operator returns value unscaled.
	 */
	public static BigDecimal applyOperator(String value, String operand, String operator) {
		BigDecimal right = new BigDecimal(value);
		BigDecimal left = new BigDecimal(operand);
		final BigDecimal result;
		switch (operator) {
			case "+":
				result = left.add(right).setScale(2, RoundingMode.HALF_EVEN);
				break;
			case "-":
				result = left.subtract(right).setScale(2, RoundingMode.HALF_EVEN);
				break;
			case "*":
				result = left.multiply(right).setScale(2, RoundingMode.HALF_EVEN);
				break;
			case "/":
				result = left.divide(right, 2, RoundingMode.HALF_EVEN);
				break;
			default:
				return right;
		}
		return result.stripTrailingZeros();
	}

	public String display;
	public String operand;
	public String operator;
	public boolean operatorPending = false; // An operator is active, waiting for next operand
	/**
	 * Set after an operator or equals so that the next digit or point starts a fresh number.
	 */
	public boolean justEvaluated = false;
	// State before the current key, restored when the new values are rejected
	public String savedDisplay;
	public String savedOperand;
	public String savedOperator;
	public boolean savedJustEvaluated;
	public boolean savedOperatorPending;

	public void onKeyPress(String key) {
		try {
			// An invalid display ignores the key entirely and reports false to the controller.
			if (!CalculatorFragment.isValidNumberInput((CalculatorFragment) controller.target, display)) {
				controller.checkCalculatedAmount(display, operator, false);
				return;
			}
			savedDisplay = display;
			savedOperand = operand;
			savedOperator = operator;
			savedJustEvaluated = justEvaluated;
			savedOperatorPending = operatorPending;
			switch (key) {
				case "0":
				case "1":
				case "2":
				case "3":
				case "4":
				case "5":
				case "6":
				case "7":
				case "8":
				case "9":
					if (operatorPending) {
						display = "0";
						operatorPending = false;
					}
					if (justEvaluated) {
						display = "0";
						justEvaluated = false;
					}
					if (key.isEmpty()) break;
					// A lone "0" is replaced rather than extended, so "0" then "5" gives "5".
					if (!key.equals(".") && display.equals("0")) display = key;
					else display += key;
					break;
				case ".":
					// A second point is rejected unless a new number is starting, in which case
					// the display becomes "0.".
					if (display.contains(".") && !operatorPending && !justEvaluated) return;
					if (operatorPending) {
						display = "0";
						operatorPending = false;
					}
					if (justEvaluated) {
						display = "0";
						justEvaluated = false;
					}
					display += ".";
					break;
				case "c":
					if (display.length() > 1) display = display.substring(0, display.length() - 1);
					else display = "0";
					break;
				case "r":
					reset();
					controller.showCalculatedAmount(display, operator);
					return;
				case "+":
				case "-":
				case "*":
				case "/":
					// Chained operators evaluate the pending one first: 2 + 3 * stores 5 before *.
					// If an operator is already pending, only the operator is swapped.
					if (operator.equals("")) operand = display;
					else if (!operatorPending) {
						BigDecimal result = applyOperator(display, operand, operator);
						operand = display = result.toPlainString();
					}
					operator = key;
					operatorPending = true;
					justEvaluated = true;
					break;
				case "=":
					// Equals straight after an operator drops that operator and shows the left
					// operand.
					if (operatorPending) {
						operatorPending = false;
						display = operand;
						operator = "";
					}
					if (!operator.equals("")) {
						BigDecimal result = applyOperator(display, operand, operator);
						operand = display = result.toPlainString();
						operator = "";
						justEvaluated = true;
						break;
					}
					operand = display;
					justEvaluated = true;
					break;
				default:
					break;
			}
			// On an invalid result, operator and equals keys reset everything and report true.
			// Other keys restore the saved state and report false.
			if (CalculatorFragment.isValidNumberInput((CalculatorFragment) controller.target, display)
					&& CalculatorFragment.isValidNumberInput((CalculatorFragment) controller.target, operand)) {
				controller.showCalculatedAmount(display, operator);
			} else
				if (key.equals("+") || key.equals("-") || key.equals("*") || key.equals("/") || key.equals("=")) {
					reset();
					controller.checkCalculatedAmount(display, operator, true);
				} else {
					display = savedDisplay;
					operand = savedOperand;
					operator = savedOperator;
					justEvaluated = savedJustEvaluated;
					operatorPending = savedOperatorPending;
					controller.checkCalculatedAmount(display, operator, false);
				}
		} catch (Exception e) {
			e.printStackTrace();
			reset();
			controller.checkCalculatedAmount(display, operator, true);
		}
	}

	public void reset() {
		display = "0";
		operand = "0";
		operator = "";
		operatorPending = false;
		justEvaluated = false;
	}
}
