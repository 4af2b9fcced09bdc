package model;

public class ServerDetail {

    // shared by every instance: the controllers read what Billing set
    private static String host;
    private static int port;

    public String getHost() {
        return host;
    }

    public void setHost(String hostname) {
        host = hostname;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int portNo) {
        port = portNo;
    }
}
