/*
 * Resolves a case-insensitive name to a link object that is created on first use and then cached,
 * so every caller asking for the same name shares one instance. Unlike ExtendedLinkManager, this
 * class has no "PSAM2" alias, so that name returns null. The RS485 link it returns is imported
 * from app.device.link, not the Rs485Link in this package. pause and goon are empty.
 */
package app.port.link;

import app.device.link.IrdaLink;
import app.device.link.LaserIrdaLink;
import app.device.link.McuLink;
import app.device.link.PsamLink;
import app.device.link.ResamLink;
import app.device.link.Rs232Link;
import app.device.link.RfidLink;
import app.device.link.ScannerLink;
import app.device.link.SecurityUnitLink;

import com.port.Link;
import com.port.LinkManager;

public class PortLinkManager extends LinkManager{

	/**
	 * Each field stays null until its getter is first called and is never reset, so each manager
	 * creates a given link at most once.
	 */
	Link uhfLink = null;
	Link scanLink = null;
	Link esamLink = null;
	Link resamLink = null;
	Link psamLink = null;
	Link irdaLink = null;
	Link laserIrdaLink = null;
	Link rs232Link = null;
	Link rs485Link = null;
	Link mcuLink = null;
	
	private Link getUhfLink(){
		
		if(uhfLink == null ){
			uhfLink = new RfidLink();
		}
		
		return uhfLink;
	}
	
	private Link getScanLink(){
		if(scanLink == null ){
			scanLink = new ScannerLink();
		}
		
		return scanLink;
	}
	
	private Link getEsamLink(){
		if(esamLink == null ){
			esamLink = new SecurityUnitLink();
		}
		
		return esamLink;
	}
	
	private Link getResamLink(){
		if(resamLink == null ){
			resamLink = new ResamLink();
		}
		
		return resamLink;
	}
	
	private Link getPsamLink(){
		if(psamLink == null ){
			psamLink = new PsamLink();
		}
		
		return psamLink;
	}
	
	private Link getIrdaLink(){
		if(irdaLink == null ){
			irdaLink = new IrdaLink();
		}
		
		return irdaLink;
	}
	
	private Link getLaserIrdaLink(){
		if(laserIrdaLink == null ){
			laserIrdaLink = new LaserIrdaLink();
		}
		
		return laserIrdaLink;
	}
	
	private Link getRs232Link(){
		if(rs232Link == null ){
			rs232Link = new Rs232Link();
		}
		
		return rs232Link;
	}
	
	private Link getRs485Link(){
		if(rs485Link == null ){
			rs485Link = new Rs485Link();
		}
		
		return rs485Link;
	}
	
	private Link getMcuLink(){
		if(mcuLink == null ){
			mcuLink = new McuLink();
		}
		
		return mcuLink;
	}
	
	/**
	 * Throws NullPointerException on a null name; an unrecognised name returns null, which callers
	 * must check.
	 */
	@Override
	public Link getLink(String name) {
		Link link = null;
		
		// "UHF" and "HF" resolve to the same RfidLink, and "SCAN" and "1DSCANNER" resolve to the
		// same ScannerLink.
		if(name.equalsIgnoreCase("UHF") || name.equalsIgnoreCase("HF")){
			link = getUhfLink();
		}else if(name.equalsIgnoreCase("SCAN") || name.equalsIgnoreCase("1DSCANNER")){
			link = getScanLink();
		}else if(name.equalsIgnoreCase("ESAM")){
			link = getEsamLink();
		}else if(name.equalsIgnoreCase("RESAM")){
			link = getResamLink();
		}else if(name.equalsIgnoreCase("PSAM")){
			link = getPsamLink();
		}else if(name.equalsIgnoreCase("IRDA")){
			link = getIrdaLink();
		}else if(name.equalsIgnoreCase("LaserIRDA")){
			link = getLaserIrdaLink();
		}else if(name.equalsIgnoreCase("RS232")){
			link = getRs232Link();
		}else if(name.equalsIgnoreCase("RS485")){
			link = getRs485Link();
		}else if(name.equalsIgnoreCase("MCU")){
			link = getMcuLink();
		}
		return link;
	}

	/**
	 * Empty, so pausing and resuming leave the cached links as they are.
	 */
	@Override
	public void pause() {
		
	}

	@Override
	public void goon() {
		
	}

}
