package com.torritro.folderfan.presenter.settings.newsletter;

/**
 * Represents an error that occurs when user tries to sign for the newsletter with
 * incorrect email.
 */
public final class EmailEmptyError extends Throwable { }
