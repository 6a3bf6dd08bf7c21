package app.ui.list;

/**
 * The owner of an icon chooser grid: the edit box whose icon the grid picks. The grid's holders
 * cast it back to that box.
 */
public interface EditBoxCallback {
}
