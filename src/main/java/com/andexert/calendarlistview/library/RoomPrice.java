package com.andexert.calendarlistview.library;

import java.io.Serializable;

/**
 * One day of a room: its price and whether it is rented or reserved (1 = yes).
 */
public class RoomPrice implements Serializable {
    private String price;
    private String date;
    private int is_rent;
    private int is_reserved;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIs_rent(int is_rent) {
        this.is_rent = is_rent;
    }

    public void setIs_reserved(int is_reserved) {
        this.is_reserved = is_reserved;
    }

    /**
     * A rented or reserved day cannot be booked.
     */
    public boolean isTaken() {
        return is_rent == 1 || is_reserved == 1;
    }
}
