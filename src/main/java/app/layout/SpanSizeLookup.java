package app.layout;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Joins androidx GridLayoutManager.SpanSizeLookup under the name the chooser grid uses.
 */
public abstract class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
}
