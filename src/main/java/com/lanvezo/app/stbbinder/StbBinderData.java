/*
 * Mutable holder of StbBinder's settings: uuID and nickName for login and binding, boxID for
 * binding and unbinding, and the XMPP and box URLs plus portID for service setup. Fields stay null
 * or 0 until set, and nothing here checks them.
 */
package com.lanvezo.app.stbbinder;

public class StbBinderData {

    private String uuID;
    private String boxID;
    private String xmppUrl;
    private String boxUrl;
    private String nickName;
    private int portID;

    public int getPortID(){
        return portID;
    }
    public void setPortID(int id){
        portID=id;
    }

    public void setBoxID(String ID){
        boxID=ID;
    }
    public void setXmppUrl(String url){
        xmppUrl=url;
    }
    public void setBoxUrl(String url){
        boxUrl=url;
    }
    public void setUuID(String id){
        uuID=id;
    }
    public void setNickName(String name){
        nickName=name;
    }
    public String getBoxID(){
        return boxID;
    }
    public String getXmppUrl(){
        return xmppUrl;
    }
    public String getBoxUrl(){
        return boxUrl;
    }
    public String getUuID(){
        return uuID;
    }
    public String getNickName(){
        return nickName;
    }
}
