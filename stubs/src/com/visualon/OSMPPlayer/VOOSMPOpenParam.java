/*
 * Stand-in for the VisualOn OSMP SDK's open parameters (com.visualon.OSMPPlayer.VOOSMPOpenParam), which no
 * registry serves.
 */
package com.visualon.OSMPPlayer;

public class VOOSMPOpenParam {

	private int decoderType;

	public void setDecoderType(int decoderType) { this.decoderType = decoderType; }
}
