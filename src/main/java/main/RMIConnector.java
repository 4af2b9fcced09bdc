/*
 * Runs SQL on the data server through its RMI query service, looking the service up in the
 * registry at the given host and port on every call. Any lookup or remote failure is rethrown
 * unchecked as IllegalStateException, so callers handle it in their general catch blocks.
 */
package main;

import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;

public class RMIConnector {

    private RemoteQuery lookup(String host, int port) throws Exception {
        return (RemoteQuery) LocateRegistry.getRegistry(host, port).lookup(RemoteQuery.NAME);
    }

    public ArrayList<ArrayList<String>> getQuerySQL(String host, int port, String sql, String... params) {
        try {
            return lookup(host, port).getQuerySQL(sql, params);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean setQuerySQL(String host, int port, String sql, String... params) {
        try {
            return lookup(host, port).setQuerySQL(sql, params);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
