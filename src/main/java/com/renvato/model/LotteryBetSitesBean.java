/*
 * Plain holder for one lottery betting site: an id, a name, an address and a lotNo, all kept as
 * strings. Each is null until set, and none is checked.
 */
package com.renvato.model;

public class LotteryBetSitesBean {

    private String id;

    private String name;

    private String address;

    private String lotNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLotNo() {
        return lotNo;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }
}
