/*
 * Stand-in for the hospital's data server (another program of the system, not part of this project).
 * It creates an RMI registry on 127.0.0.1 (port: first argument, 1099 by default), binds the query
 * service that main.RMIConnector looks up, and runs each statement on MariaDB through JDBC.
 * Database settings: -Ddb.url, -Ddb.user, -Ddb.password.
 */
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import main.RemoteQuery;

public class DataServer implements RemoteQuery {

    // held so that neither the registry nor the service is collected
    private static Registry registry;
    private static DataServer service = new DataServer();

    private Connection connect() throws SQLException {
        return DriverManager.getConnection(
                System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/billing"),
                System.getProperty("db.user", "billing"), System.getProperty("db.password", "billing"));
    }

    private PreparedStatement prepare(Connection con, String sql, String[] params) throws SQLException {
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; params != null && i < params.length; i++) {
            ps.setString(i + 1, params[i]);
        }
        return ps;
    }

    @Override
    public ArrayList<ArrayList<String>> getQuerySQL(String sql, String[] params) throws RemoteException {
        try (Connection con = connect(); ResultSet rs = prepare(con, sql, params).executeQuery()) {
            ArrayList<ArrayList<String>> rows = new ArrayList<>();
            int columns = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                ArrayList<String> row = new ArrayList<>();
                for (int i = 1; i <= columns; i++) {
                    row.add(rs.getString(i));
                }
                rows.add(row);
            }
            return rows;
        } catch (SQLException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public boolean setQuerySQL(String sql, String[] params) throws RemoteException {
        try (Connection con = connect()) {
            prepare(con, sql, params).executeUpdate();
            return true;
        } catch (SQLException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    public static void start(int port) throws RemoteException {
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        registry = LocateRegistry.createRegistry(port);
        registry.rebind(NAME, UnicastRemoteObject.exportObject(service, 0));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1099;
        start(port);
        System.out.println("Data server stand-in on 127.0.0.1:" + port);
    }
}
