package flow;

import k4.y_2;

public abstract class FlowSymbols {

	public static final y_2 NULL = new y_2("NULL", 5);
}
