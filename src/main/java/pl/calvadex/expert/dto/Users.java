package pl.calvadex.expert.dto;

/**
 * Declares no members, so it carries no state or behaviour.
 */
public class Users {
}
