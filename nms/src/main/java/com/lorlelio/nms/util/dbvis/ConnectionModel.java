package com.lorlelio.nms.util.dbvis;

/**
 * <p>Title: ConnectionModel</p>
 * <p>Description: The login settings of dbVis and the JDBC URL made from them.</p>
 */
public class ConnectionModel {

    /** Start of every URL; DatabaseConnection.setDriver sets it to match the driver. */
    private static String url_prefix = "jdbc:postgresql://";

    public String username;
    public String password;
    public String database;
    public String host;
    public String port;
    /** Whether the dbVis windows show the logo banner. */
    public boolean banner;
    public String url;

    public ConnectionModel() {
        username = "";
        password = "";
        database = "";
        host = "";
        port = "";
        banner = false;
        url = "";
    }

    public ConnectionModel(String username, String password, String database, String host,
                           String port, boolean banner) {
        this.username = username;
        this.password = password;
        this.database = database;
        this.host = host;
        this.port = port;
        this.banner = banner;
        this.url = "";
    }

    public static void setUrlPrefix(String prefix) {
        url_prefix = prefix;
    }

    /**
     * Makes the JDBC URL of the database: for example host "srv1", port "5432" and database "inv"
     * give jdbc:postgresql://srv1:5432/inv. The user and password go to the connection apart, not
     * into the URL.
     */
    public String makeURL(String username, String password, String database, String host,
                          String port) {
        return url_prefix + host + ":" + port + "/" + database;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getDatabase() {
        return database;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public boolean getBanner() {
        return banner;
    }
}
