/*
 * Holds a query string, element and table name strings, vectors of column names, column user names
 * and table names, and a visible-row limit, on top of the connection settings inherited from
 * ConnectionModel. Callers fill it either through the full constructor or through the no-argument
 * constructor followed by the setters. They read it back through the getters or through the public
 * fields directly.
 */
package com.lorlelio.nms.util.dbvis;

import java.util.Vector;

/**
 * <p>Title: FilterModel</p>
 * <p>Description: Model holding the connection settings and the filter arrangements
 * used to build a query.</p>
 */
public class FilterModel extends  ConnectionModel {
    public String sql_string;
    public String special_sql_string = "";
    public String elements;
    public String tables;
    public Vector column_names_vector;
    public Vector column_user_names_vec;
    public Vector table_names_vec;
    /**
     * Set to 0 by the no-argument constructor.
     */
    public int max_rows_visible;

    /**
     * Until something replaces them, these fields hold empty strings and empty vectors, so the
     * getters return empty values rather than null.
     */
    public FilterModel() {
    sql_string = "";
    elements = "";
    tables = "";
    column_names_vector = new Vector();
    column_user_names_vec = new Vector();
    table_names_vec = new Vector();

    max_rows_visible = 0;
    }

    public FilterModel(String sql_string,String elements, String tables,
                              Vector column_names_vector, Vector column_user_names_vec,
                              Vector table_names_vec,
                              int max_rows_visible
                              ){
    this.sql_string = sql_string;
    this.elements = elements;
    this.tables = tables;
    // The vectors are stored by reference rather than copied, so later changes the caller makes to
    // them show up in this model.
    this.column_names_vector = column_names_vector;
    this.column_user_names_vec = column_user_names_vec;
    this.table_names_vec = table_names_vec;

    this.max_rows_visible = max_rows_visible;

    this.username = username;
    this.password = password;
    this.database = database;
    this.host = host;
    this.port = port;
    this.banner = banner;

  }

    /**
     * These connection setters, and the matching getters below, read and write the fields
     * inherited from ConnectionModel directly.
     */
    @Override
    public void setUsername(String username) {
    this.username = username;
    }

    @Override
    public void setPassword(String password) {
    this.password = password;
    }

    @Override
    public void setDatabase(String database) {
    this.database = database;
    }

    @Override
    public void setHost(String host) {
    this.host = host;
    }

    @Override
    public void setPort(String port) {
    this.port = port;
    }

    @Override
    public void setBanner(boolean banner) {
    this.banner = banner;
    }

    public void setSqlString(String sql_string){
    this.sql_string = sql_string;
    }

    public void setElementNames(String elements){
    this.elements = elements;
    }

    public void setTableNames(String tables){
    this.tables = tables;
    }

    public void setColumnNamesVector(Vector column_names_vector){
    this.column_names_vector = column_names_vector;
    }

    public void setColumnUserNamesVector(Vector column_user_names_vec){
    this.column_user_names_vec = column_user_names_vec;
    }

    public void setTableNamesVector(Vector table_names_vec){
    this.table_names_vec = table_names_vec;
    }

    public void setMaxRowsVisible(int max_rows_visible){
    this.max_rows_visible = max_rows_visible;
    }

    @Override
    public String getUsername(){
    return username;
    }

    @Override
    public String getPassword(){
    return password;
    }

    @Override
    public String getDatabase(){
    return database;
    }

    @Override
    public String getHost(){
    return host;
    }

    @Override
    public String getPort(){
    return port;
    }

    @Override
    public boolean getBanner(){
    return banner;
    }

    public String getSqlString(){
    return sql_string;
    }

    public String getElements(){
    return elements;
    }

    public String getTables(){
    return tables;
    }

    /**
     * Returns the stored vector itself, so changes made through it alter this model's state.
     */
    public Vector getColumnNamesVector(){
    return column_names_vector;
    }

    public Vector getColumnUserNamesVector(){
    return column_user_names_vec;
    }

    public Vector getTableNamesVector(){
        return table_names_vec;
    }

    public int getMaxRowsVisible(){
    return max_rows_visible;
    }


}//end of class FilterModel
