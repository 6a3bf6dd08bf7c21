/*
 * Feeds the help section list into the owner's adapter, turning a null value into an empty list so
 * the adapter always receives a list.
 */
package app.ui;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

/**
Responds to view model notifications.
*/
public final class HelpListObserver implements Observer<Object>
{
	public final HelpListFragment owner;
	
	public HelpListObserver(HelpListFragment owner)
	{this.owner = owner;}
	
	@Override
	public void onChanged(Object value)
	{
		ArrayList items = (ArrayList) value;

		if (items == null)
			owner.adapter.setItems(new ArrayList<>());
		else
			owner.adapter.setItems(items);
	}
}
