/*
 * Holds the message center count and an invite-friends id, both defaulting to zero.
 */
package com.calbedor.usedcar.uccontent.bean;

import java.io.Serializable;

public class MyMarkerBean implements Serializable {
	
    public int messageCenterCount = 0;

    public int inviteFriendsId = 0;

}
