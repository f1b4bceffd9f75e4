package com.zaldevan.partner.ui.packet.packetmanager.bean;

import java.io.Serializable;

public class PacketDetailsBean implements Serializable {

    /** One line of a plan's details: its name and what it holds. */
    public static class ProductPlanDetailListBean implements Serializable {
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
