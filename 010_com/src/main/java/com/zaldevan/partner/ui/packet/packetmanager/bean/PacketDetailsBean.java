package com.zaldevan.partner.ui.packet.packetmanager.bean;

import java.io.Serializable;

public class PacketDetailsBean implements Serializable {
}
