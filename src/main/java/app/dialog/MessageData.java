/*
 * Holds the content of one message box and writes it into a Parcel, so it can travel in fragment
 * arguments and result bundles. The shorter constructors fill in a centred gravity and either an
 * empty negative label with no cancelling, or two labels with cancelling allowed.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;

public final class MessageData implements Parcelable
{
	public String title;
	public String message;
	
	public String positiveLabel;
	public String negativeLabel;

	public int gravity;
	public boolean cancelable;
	
	public int type;
	
	public MessageData()
	{
		;
	}

	public MessageData(String title, String message, String posLabel, int type)
	{
		// One-button form: the negative label is empty and the box cannot be cancelled.
		this(title, message, posLabel, "", Gravity.CENTER, false, type);
	}
	
	public MessageData(String title, String message, String posLabel, String negLabel, int type)
	{
		// Two-button form, which the user may cancel.
		this(title, message, posLabel, negLabel, Gravity.CENTER, true, type);
	}

	public MessageData(String title, String message, String posLabel, String negLabel, int gravity, boolean cancelable, int type)
	{
		this.title         = title;
		this.message       = message;
		this.positiveLabel = posLabel;
		this.negativeLabel = negLabel;
		
		this.gravity    = gravity;
		this.cancelable = cancelable;
		
		this.type = type;
	}
	
	@Override
	public final int describeContents()
	{
		return 0;
	}
	
	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		// The order written is type, then the four strings in one array, then gravity, then
		// cancelable as 1 or 0; reading must follow the same order.
		out.writeInt(type);
		
		out.writeStringArray(new String[]
		{
				title,
				message,
				positiveLabel,
				negativeLabel
		});
		
		out.writeInt(gravity);
		out.writeInt(cancelable ? 1 : 0);
	}
	
	public static final Creator<MessageData> CREATOR = new helpcontent.ParcelCreatorFactory(20);
}
