package amap.search;

import session.SessionClient;
import session.SessionQuery;

/**
 * start() returns nothing. Results can come only through the listener.
 */
public interface SearchSession {

    void setOnListener(SessionClient.OnSessionListener onListListener);

    void setQuery(SessionQuery tileProjection);

    SessionQuery getQuery();

    void start();
}
