/*
 * Declares an empty public class in the classes package with no members.
 */
package classes;

public class Constants {
	
}
