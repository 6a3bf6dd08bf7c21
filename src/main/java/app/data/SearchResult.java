package app.data;

import java.util.ArrayList;

/**
 * The SearchItems found for a query, with the query as typed.
 */
public class SearchResult {

    public ArrayList items;
    public String query;
}
