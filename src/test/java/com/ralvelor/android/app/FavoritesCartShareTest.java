/*
 * Covers favorites, the order cart and product sharing, plus three screens reached only by intent.
 * Favorites are checked both on screen and in the "nxpfav" shared preferences, where a typeid maps
 * to its description; the cart is filled from ProductOrdering rows and read back on NXPCart. The
 * helpers compare drawables by constant state, build ProductDetails' options menu on a fake menu,
 * and press the positive button of the latest alert dialog. Every test starts from
 * AppHost.install, so the catalogue databases are in place.
 */
package com.ralvelor.android.app;

import static com.ralvelor.android.app.AppHost.intent;
import static com.ralvelor.android.app.AppHost.rowView;
import static com.ralvelor.android.app.AppHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavoritesCartShareTest {

	@Before
	public void install() throws Exception {
		// Only the side effects are needed here, the linked data directory and the installed
		// databases, so the returned home intent is dropped.
		AppHost.install();
	}

	private static boolean shows(View view, int drawable) {
		// Two getDrawable calls give distinct objects that share one ConstantState when they come
		// from the same resource, so states are compared; for a view that is not a Button the
		// comparison is against null and gives false.
		return view.getResources().getDrawable(drawable).getConstantState().equals(
				view instanceof Button ? view.getBackground().getConstantState() : null);
	}

	/** Builds ProductDetails' options menu and returns its item with this title. */
	private static RoboMenuItem actionItem(ProductDetails product, String title) {
		// RoboMenu stands in for the action bar's menu; calling onCreateOptionsMenu directly fills
		// it as the framework would.
		RoboMenu menu = new RoboMenu(product);
		product.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			// Items are matched by the title the user sees; String.valueOf turns a null title into
			// "null" instead of throwing.
			if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
				return (RoboMenuItem) menu.getItem(i);
			}
		}
		// With no item of that title the test fails, naming the title it looked for.
		throw new AssertionError(title);
	}

	private static boolean iconIs(MenuItem item, int drawable) {
		// The same constant-state comparison as shows, applied to a menu item's icon.
		return RuntimeEnvironment.getApplication().getResources().getDrawable(drawable).getConstantState()
				.equals(item.getIcon().getConstantState());
	}

	private static void confirm() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// After the tap the main looper is drained so work the button posts runs before the next
		// assertion.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void favoritesAddListOpenAndRemove() {
		// The empty key and value only give the intent its target class; with nothing stored the
		// empty message shows.
		Favorites empty = start(Favorites.class, intent(Favorites.class, "", ""));
		assertEquals("You have no favorites yet", ((TextView) empty.findViewById(R.id.showMsg)).getText().toString());

		// The controller is kept so the test can pause and resume the same screen later.
		ActivityController<ProductDetails> details = Robolectric.buildActivity(ProductDetails.class,
				intent(ProductDetails.class, "typeid", "74HC00").putExtra("desc", "Quad 2-input NAND gate")).setup();
		ProductDetails product = details.get();
		RoboMenuItem favorite = actionItem(product, "Favorite");
		assertTrue(iconIs(favorite, R.drawable.ic_fav_not_important));
		favorite.click();
		// On a product not yet stored, the dialog shows only the Add button.
		FavoritesDialog dialog = start(FavoritesDialog.class, shadowOf(product).getNextStartedActivity());
		assertEquals(View.GONE, dialog.findViewById(R.id.RemoveFav).getVisibility());
		dialog.findViewById(R.id.AddFav).performClick();
		assertTrue(dialog.isFinishing());
		// Add stores typeid to description in "nxpfav" and closes the dialog.
		assertEquals("Quad 2-input NAND gate", RuntimeEnvironment.getApplication()
				.getSharedPreferences("nxpfav", Context.MODE_PRIVATE).getString("74HC00", null));
		// The icon is checked after a pause and resume, the point at which the screen is expected
		// to pick up the stored favorite.
		details.pause().resume();
		assertTrue(iconIs(actionItem(product, "Favorite"), R.drawable.ic_fav_important));
		// For a stored typeid the dialog hides Add; Cancel only closes it.
		FavoritesDialog again = start(FavoritesDialog.class, intent(FavoritesDialog.class, "typeid", "74HC00"));
		assertEquals(View.GONE, again.findViewById(R.id.AddFav).getVisibility());
		again.findViewById(R.id.CancelFav).performClick();
		assertTrue(again.isFinishing());

		Favorites favorites = start(Favorites.class, intent(Favorites.class, "", ""));
		assertEquals(View.GONE, favorites.findViewById(R.id.showMsg).getVisibility());
		assertEquals(Arrays.asList("74HC00"), AppHost.column(favorites, R.id.label));
		assertEquals(Arrays.asList("Quad 2-input NAND gate"), AppHost.column(favorites, R.id.fav_desc));
		rowView(favorites.getListView(), 0, R.id.fav_lnr_layout).performClick();
		assertEquals("74HC00", shadowOf(favorites).getNextStartedActivity().getStringExtra("typeid"));
		// Delete asks first; once confirmed, the row goes and the empty message comes back.
		rowView(favorites.getListView(), 0, R.id.favdelete1).performClick();
		confirm();
		assertEquals(Collections.emptyList(), AppHost.column(favorites, R.id.label));
		assertEquals(View.VISIBLE, favorites.findViewById(R.id.showMsg).getVisibility());
	}

	@Test
	public void orderingAddsToAndRemovesFromTheCart() {
		ProductOrdering ordering = start(ProductOrdering.class, intent(ProductOrdering.class, "typeid", "BC847"));
		// BC847 has two distributors; the second is out of stock, so its button is disabled and
		// drawn with the disabled background.
		assertEquals(Arrays.asList("Alpha Components", "Gamma Parts"), AppHost.column(ordering, R.id.Distributor_txt));
		assertEquals(Arrays.asList("Add to cart", "Out of stock"), AppHost.column(ordering, R.id.OrderBtn));
		assertFalse(rowView(ordering.getListView(), 1, R.id.OrderBtn).isEnabled());
		assertTrue(shows(rowView(ordering.getListView(), 1, R.id.OrderBtn), R.drawable.disable_button_background_color));

		Button order = (Button) rowView(ordering.getListView(), 0, R.id.OrderBtn);
		// One button toggles: it adds to the cart and becomes a remove button with the reset
		// background, and a second tap reverses both.
		order.performClick();
		assertEquals("Remove from cart", order.getText().toString());
		assertTrue(shows(order, R.drawable.reset_button_background_color));
		NXPCart cart = start(NXPCart.class, intent(NXPCart.class, "", ""));
		assertEquals(Arrays.asList("BC847,215"), AppHost.column(cart, R.id.orderablepartnumber));
		order.performClick();
		assertEquals("Add to cart", order.getText().toString());
		assertTrue(shows(order, R.drawable.button_background_color));
		cart = start(NXPCart.class, intent(NXPCart.class, "", ""));
		assertEquals("Your cart is empty", ((TextView) cart.findViewById(R.id.selection)).getText().toString());

		// A typeid with no ordering rows shows a message instead of a list.
		ProductOrdering none = start(ProductOrdering.class, intent(ProductOrdering.class, "typeid", "PCA9554"));
		assertEquals("No ordering information available", ((TextView) none.findViewById(R.id.txtMessage)).getText().toString());
	}

	@Test
	public void cartListsOpensAndDeletesRows() {
		ProductOrdering ordering = start(ProductOrdering.class, intent(ProductOrdering.class, "typeid", "74HC00"));
		// Both distributor rows of 74HC00 are added, and the cart keeps one row per distributor
		// though the part number and ordering code are the same.
		rowView(ordering.getListView(), 0, R.id.OrderBtn).performClick();
		rowView(ordering.getListView(), 1, R.id.OrderBtn).performClick();

		NXPCart cart = start(NXPCart.class, intent(NXPCart.class, "", ""));
		assertEquals(View.GONE, cart.findViewById(R.id.selection).getVisibility());
		assertEquals(Arrays.asList("Alpha Components", "Beta Electronics"), AppHost.column(cart, R.id.distributor));
		assertEquals(Arrays.asList("74HC00D,652", "74HC00D,652"), AppHost.column(cart, R.id.orderablepartnumber));
		assertEquals(Arrays.asList("933714270652", "933714270652"), AppHost.column(cart, R.id.orderingcode));
		// The status button of a cart row opens that distributor's shop page in a VIEW intent.
		rowView(cart.getListView(), 1, R.id.statusbtn).performClick();
		Intent shop = shadowOf(cart).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals("http://www.vendor.example/buy/beta/74HC00D", shop.getDataString());

		// After the first row is deleted the other moves up to position 0, so the same position is
		// tapped again.
		rowView(cart.getListView(), 0, R.id.cartdelete1).performClick();
		confirm();
		assertEquals(Arrays.asList("Beta Electronics"), AppHost.column(cart, R.id.distributor));
		rowView(cart.getListView(), 0, R.id.cartdelete1).performClick();
		confirm();
		assertEquals(View.VISIBLE, cart.findViewById(R.id.selection).getVisibility());
	}

	@Test
	public void shareByEmailFacebookAndTwitter() {
		ProductDetails product = start(ProductDetails.class, intent(ProductDetails.class, "typeid", "PCA9555"));
		RoboMenuItem link = actionItem(product, "Link");
		assertTrue(iconIs(link, R.drawable.ic_action_share));
		link.click();
		Intent share = shadowOf(product).getNextStartedActivity();

		// Each button is tried on a fresh dialog built from the same intent, so one tap's effect
		// does not carry into the next.
		ProductDetailsDialog dialog = start(ProductDetailsDialog.class, share);
		dialog.findViewById(R.id.FacebookBtn).performClick();
		// The sharing services get the product page address as a query parameter.
		assertEquals("http://www.facebook.com/sharer.php?u=http://www.vendor.example/pip/PCA9555.html",
				shadowOf(dialog).getNextStartedActivity().getDataString());
		dialog = start(ProductDetailsDialog.class, share);
		dialog.findViewById(R.id.TwitterBtn).performClick();
		assertEquals("http://twitter.com/share?url=http://www.vendor.example/pip/PCA9555.html",
				shadowOf(dialog).getNextStartedActivity().getDataString());
		dialog = start(ProductDetailsDialog.class, share);
		dialog.findViewById(R.id.CancelBtn).performClick();
		assertTrue(dialog.isFinishing());
		dialog = start(ProductDetailsDialog.class, share);
		dialog.findViewById(R.id.EmailBtn).performClick();

		ProductEmail email = start(ProductEmail.class, shadowOf(dialog).getNextStartedActivity());
		// ProductEmail wraps its send intent in a chooser; the subject ends with a space and the
		// body holds a product page address built from the typeid.
		Intent chooser = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Acme PCA9555 ", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.acme.example/pip/PCA9555.html"));
	}

	@Test
	public void registeredScreensStartedByIntent() {
		NXPEmailApp email = start(NXPEmailApp.class, intent(NXPEmailApp.class, "", ""));
		// NXPEmailApp starts a chooser at once, whose inner intent is addressed to support with a
		// fixed subject.
		Intent send = shadowOf(email).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@vendor.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Product catalogue", send.getStringExtra(Intent.EXTRA_SUBJECT));

		AppSupport support = start(AppSupport.class, intent(AppSupport.class, "", ""));
		assertEquals("http://www.vendor.example/technical-support-portal",
				shadowOf((WebView) support.findViewById(R.id.web_engine)).getLastLoadedUrl());

		GroupingDetailedDisplay display = start(GroupingDetailedDisplay.class,
				intent(GroupingDetailedDisplay.class, "heading", "Features").putExtra("content", "<b>100% fast</b>"));
		assertEquals("Features", ((TextView) display.findViewById(R.id.txtHeading)).getText().toString());
		// The heading is shown as given; the content reaches the WebView unchanged apart from %
		// becoming &#37;.
		assertEquals("<b>100&#37; fast</b>", shadowOf((WebView) display.findViewById(R.id.WebContent)).getLastLoadDataWithBaseURL().data);
	}
}
