package app.data;

import com.velrelix.app.mymoney.model.Record;

/**
 * One search hit: the record and its texts with the matches highlighted. A transfer fills
 * fromName and toName, any other record title (category) and subtitle (account).
 */
public class SearchItem {

    public Record record;
    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence fromName;
    public CharSequence toName;
    public CharSequence note;
    public CharSequence amountText;

    public SearchItem(Record record, CharSequence title, CharSequence subtitle, CharSequence fromName,
                      CharSequence toName, CharSequence note, CharSequence amountText) {
        this.record = record;
        this.title = title;
        this.subtitle = subtitle;
        this.fromName = fromName;
        this.toName = toName;
        this.note = note;
        this.amountText = amountText;
    }
}
