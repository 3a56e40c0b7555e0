/*
 * Pairs a display label with an integer position; toString returns only the label, so the label is
 * what a list shows.
 */
package com.jalderia.adapter.sectionindexes;

public class SectionIndex {

	protected String m_label;
	protected int m_position;
	
	public SectionIndex(String label, int position)
	{
		this.m_label = label;	
		this.m_position = position;
	}

	public int getPosition()
	{ 
		return m_position;
	}
	
	@Override 
	public String toString()
	{
		return m_label;		
	}

}
