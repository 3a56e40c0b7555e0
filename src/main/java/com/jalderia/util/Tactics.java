/*
 * Static tables of team formations, grouped by team size. Each formation is a Tactic built from a
 * number and a dash-separated line-up string. strTactics gathers the tables so that index 0 holds
 * the 5-a-side list and index 6 holds the 11-a-side list, that is, index = players - 5. In the
 * 11-a-side list the figures of each string add up to 10, the outfield players, e.g. "4-4-2".
 */
package com.jalderia.util;

public class Tactics {

	/**
	 * Thirty 11-a-side formations. The numeric argument does not follow array position: 29 comes
	 * first and 24 sits between 11 and 12. Neither an entry's position nor its number can be used
	 * to find the other.
	 */
	public static final Tactic[] strTactic11 = { 
			new Tactic(29,"4-1-2-3"),
			new Tactic(0,"4-1-3-2"), 
			new Tactic(1,"4-1-4-1"), 
			new Tactic(2,"4-2-3-1"),
			new Tactic(3,"4-2-4"), 
			new Tactic(4,"4-3-1-2"), 
			new Tactic(5,"4-3-2-1"),
			new Tactic(6,"4-3-3"), 
			new Tactic(7,"4-2-2-2"),
			new Tactic(8,"4-1-2-1-2"), 
			new Tactic(9,"4-4-2"), 
			new Tactic(10,"4-4-1-1"), 
			new Tactic(11,"4-5-1"), 
			new Tactic(24,"3-1-3-3"), 
			new Tactic(12,"3-1-4-2"), 
			new Tactic(28,"3-2-3-2"), 
			new Tactic(13,"3-2-4-1"), 
			new Tactic(23,"3-3-1-3"), 
			new Tactic(14,"3-4-1-2"), 
			new Tactic(15,"3-4-2-1"), 
			new Tactic(16,"3-4-3"), 
			new Tactic(17,"3-5-2"), 
			new Tactic(18,"3-5-1-1"), 
			new Tactic(19,"5-2-1-2"), 
			new Tactic(20,"5-2-2-1"), 
			new Tactic(21,"5-3-2"), 
			new Tactic(22,"5-4-1"),
			new Tactic(25,"1-3-3-3"),
			new Tactic(26,"1-3-4-2"),
			new Tactic(27,"1-3-5-1") };
		
	/**
	 * Five-a-side list. Here the numbers 0 to 3 happen to match positions.
	 */
	public static final Tactic[] strTactic5 = { 
			new Tactic(0,"1-2-1"),
			new Tactic(1,"1-1-2"),
			new Tactic(2,"2-1-1"),
			new Tactic(3,"3-1") };
	
	/**
	 * Six-a-side list. Number 6 is listed first, so position 0 holds number 6, not 0.
	 */
	public static final Tactic[] strTactic6 = { 
			new Tactic(6,"2-1-2"),
			new Tactic(0,"2-2-1"), 
			new Tactic(1,"3-1-1"), 
			new Tactic(2,"3-2"),
			new Tactic(3,"1-3-1"), 
			new Tactic(4,"1-2-2"),
			new Tactic(5,"1-1-3") };
	
	public static final Tactic[] strTactic7 = {  
			new Tactic(5,"1-3-2"), 
			new Tactic(0,"1-4-1"),
			new Tactic(1,"2-1-3"),
			new Tactic(6,"2-2-2"),     
			new Tactic(2,"2-3-1"),
			new Tactic(3,"3-2-1"),
			new Tactic(4,"3-1-2") };
	
	public static final Tactic[] strTactic8 = { 
			new Tactic(0,"2-1-3-1"),
			new Tactic(1,"2-3-2"),
			new Tactic(2,"2-4-1"),
			new Tactic(3,"3-1-2-1"),
			new Tactic(4,"3-3-1"),
			new Tactic(5,"3-2-2")
			};
	
	public static final Tactic[] strTactic9 = {  
			new Tactic(0,"4-3-1"),  
			new Tactic(1,"4-2-2"), 
			new Tactic(7,"3-4-1"), 
			new Tactic(2,"3-3-2"), 
			new Tactic(4,"3-2-3"), 
			new Tactic(3,"3-1-3-1"), 
			new Tactic(9,"2-5-1"),  
			new Tactic(5,"2-4-2"), 
			new Tactic(8,"2-3-3"), 
			new Tactic(6,"1-3-3-1") };
	
	public static final Tactic[] strTactic10 = {   
			new Tactic(0,"4-2-3"),
			new Tactic(1,"4-3-2"),  
			new Tactic(2,"4-1-4"), 
			new Tactic(3,"3-4-2"),  
			new Tactic(4,"3-3-3"), 
			new Tactic(5,"3-2-4"), 
			new Tactic(6,"3-4-1") };
	
	/**
	 * Order matters: strTactics[n - 5] must be the list for n players, e.g. strTactics[6] is
	 * strTactic11. Inserting or reordering a row shifts every lookup after it.
	 */
	public static final Tactic[][] strTactics = { 
		strTactic5, 
		strTactic6, 
		strTactic7, 
		strTactic8,
		strTactic9, 
		strTactic10, 
		strTactic11 };
}
