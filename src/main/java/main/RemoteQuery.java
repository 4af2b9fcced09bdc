package main;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

/** The query service of the data server, bound in its RMI registry under NAME. */
public interface RemoteQuery extends Remote {

    String NAME = "RemoteQuery";

    ArrayList<ArrayList<String>> getQuerySQL(String sql, String[] params) throws RemoteException;

    boolean setQuerySQL(String sql, String[] params) throws RemoteException;
}
