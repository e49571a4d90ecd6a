package com.syderio.director.model.bean;

/**
 * Keeps the school bus trajectory tabs in step: changeCar when one tab picks a terminal (type is
 * the tab's user type, index the terminal, -1 for none), ChangeDate when the day changes
 * ("yyyy-MM-dd").
 */
public class SchoolBusTrjectoryEvent {

    public static class changeCar {
        private int type;
        private int index;

        public changeCar(int type, int index) {
            this.type = type;
            this.index = index;
        }

        public int getType() {
            return type;
        }

        public int getIndex() {
            return index;
        }
    }

    public static class ChangeDate {
        private String date;

        public ChangeDate(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }
    }
}
