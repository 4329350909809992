/*
 * Shows a popup offering four sign-in choices and turns each tap into a numbered click action for
 * whatever handles this popup's actions. onCreate inflates the layout, looks up each button and
 * attaches a separate debounced callback to it. The callbacks dispatch ActionClick ids 1, 2 and 3
 * for the three image buttons and id 5 for the text button. Whoever receives these actions must
 * use the same ids.
 */
package club.soltetro.wordex.units.content.auth.type_selection;

import android.os.Bundle;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.CustImageView;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class AuthProviderTypeActivity extends BasePopup {

private CustImageView  facebookButton;
private CustImageView  twitterButton;
private CustImageView  googleButton;
private CustTextView   emailButton;

@Override
protected void dismiss ()
	{

	}

@Override
protected void onCreate ( Bundle savedInstanceState )
	{
	super.onCreate ( savedInstanceState );
	// The layout must be set before the findViewById lookups below, or they return null and the
	// setOnClickListener calls throw.
	setContentView ( R.layout.activity_auth_type );
	// The casts require the layout ids to be bound to these exact view classes; any other view
	// type throws ClassCastException here.
	facebookButton = (CustImageView) findViewById ( R.id.auth_type_facebook );
	facebookButton.setOnClickListener ( facebookClick );
	twitterButton = (CustImageView) findViewById ( R.id.auth_type_twitter );
	twitterButton.setOnClickListener ( twitterClick );
	googleButton = (CustImageView) findViewById ( R.id.auth_type_google );
	googleButton.setOnClickListener ( googleClick );
	emailButton = (CustTextView) findViewById ( R.id.auth_type_email );
	emailButton.setOnClickListener ( emailClick );
	}

@Override
public void onDisplayContent( int contentId, Object content)
	{
	// Content updates are passed straight to the base popup; this screen adds no content ids of
	// its own.
	super.onDisplayContent(contentId, content);
	}


// Each click callback ignores repeated clicks within 1000 ms
private final Callback<View>  facebookClick = new Callback<View>(null, 1000L)
{
@Override protected void handle ( View v )
	{
	// The receiver tells the four choices apart only by this number.
	dispatchAction(new ActionClick(1));
	}
};

private final Callback<View>  twitterClick = new Callback<View>(null, 1000L)
	{
	@Override protected void handle ( View v )
		{
		dispatchAction(new ActionClick(2));
		}
	};

private final Callback<View>  googleClick = new Callback<View>(null, 1000L)
	{
	@Override protected void handle ( View v )
		{
		dispatchAction(new ActionClick(3));
		}
	};

private final Callback<View>  emailClick = new Callback<View>(null, 1000L)
	{
	@Override protected void handle ( View v )
		{
		// The email choice dispatches 5, not 4.
		dispatchAction(new ActionClick(5));
		}
	};
}
