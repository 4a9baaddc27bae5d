/*
 * Runs the data-entry screen for one child. Four tab strips switch a shared frame between the
 * basic-info, VHND, non-VHND and immunization fragments, and a close-record fragment takes over
 * page 0 once onRefresh is called. The child and assignment ids arrive as intent extras and are
 * kept in static fields, which getChildId and every save branch read. The single submit handler
 * openChildList finds the visible fragment, runs the matching validate method, copies that
 * fragment's widgets into a JSONObject or JSONArray and passes it to ChildDataStore. On success it
 * opens ChildList, otherwise it shows an alert; a failed check paints the first bad widget with
 * the red background drawable.
 */
package com.dallezo.hmp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dallezo.hmp.R;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.database.RefreshCallback;
import com.dallezo.hmp.fragments.ChildBasicInfoEntryFragment;
import com.dallezo.hmp.fragments.ChildBasicInfoViewFragment;
import com.dallezo.hmp.fragments.ChildCloseRecordFragment;
import com.dallezo.hmp.fragments.ChildImmunizationFragment;
import com.dallezo.hmp.fragments.FourthAncFragment;
import com.dallezo.hmp.fragments.SecondAncFragment;
import com.dallezo.hmp.fragments.SecondAncRecordFragment;
import com.dallezo.hmp.utils.ProjectUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RefreshCallback so that another component can switch page 0 to the close-record form
 * through onRefresh.
 */
public class ChildHealthDataCollection extends AppCompatActivity implements RefreshCallback {
	private LinearLayout basicInfoLayout;
	private LinearLayout vhndLayout;
	private LinearLayout nonVhndLayout;
	private LinearLayout immunizationLayout;
	/**
	 * Hidden only while the read-only basic-info view is on page 0; every other page shows it.
	 */
	private ImageView submitImage;
	/**
	 * Indicator views under each tab; after setPageVisible only the one for the current page is
	 * VISIBLE.
	 */
	private View basicInfoView;
	private View vhndView;
	private View nonVhndView;
	private View immunizationView;
	/**
	 * Holds the indicator views in tab order. setPageVisible treats an index in this list as a
	 * page position, so the order must match the cases in showPage.
	 */
	ArrayList<View> pageViews;

	/**
	 * Created once per onCreate and reused on every tab switch; openChildList reads their public
	 * widgets directly, so the instance held here must be the one attached to the frame.
	 */
	private ChildBasicInfoEntryFragment basicInfoForm;
	private SecondAncRecordFragment vhndForm;
	private SecondAncFragment nonVhndForm;
	private ChildImmunizationFragment immunizationForm;
	private ChildBasicInfoViewFragment childInfoView;
	/**
	 * Shown on page 0 in place of both basic-info fragments once recordClosed is set.
	 */
	private ChildCloseRecordFragment motherCloseForm;

	/**
	 * Numeric user id, written as the created and updated user in every record this screen saves.
	 */
	private int userId;
	private Context context;

	/**
	 * These fields are static, so they outlive this activity instance: when an intent lacks the
	 * child_id extra, the values from the previous launch in the same process stay in use.
	 */
	public static String childId;
	public static String anganwadiId;
	public static String supervisorId;
	/**
	 * Compared with "1" in showPage to choose between the read-only basic-info view and the entry
	 * form.
	 */
	public static String isBasicFilled;
	/**
	 * Set only by onRefresh; once true, page 0 shows the close-record form for the rest of this
	 * instance's life.
	 */
	private boolean recordClosed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_child_health_data_collection);
		context = this;

		// getUserId must return a decimal integer string; otherwise parseInt throws
		// NumberFormatException and onCreate fails.
		userId = Integer.parseInt(ProjectUtility.getUserId(this));

		//Receive Intents
		Intent childIntent = getIntent();
		// The four extras are read only when child_id is present; any of the other three comes
		// back null if the intent does not carry it.
		if(childIntent.hasExtra("com.dallezo.hmp.child_id")) {
			childId = childIntent.getStringExtra("com.dallezo.hmp.child_id");
			anganwadiId = childIntent.getStringExtra("com.dallezo.hmp.ANGANWADI_ID");
			supervisorId = childIntent.getStringExtra("com.dallezo.hmp.SUPERVISOR_ID");
			isBasicFilled = childIntent.getStringExtra("com.dallezo.hmp.IS_BASIC_FILLED");
		}

		basicInfoLayout = (LinearLayout) findViewById(R.id.layoutBasicInfo);
		vhndLayout = (LinearLayout) findViewById(R.id.layoutVHND);
		nonVhndLayout = (LinearLayout) findViewById(R.id.layoutNonVHND);
		immunizationLayout = (LinearLayout) findViewById(R.id.layoutImmunization);
		submitImage = (ImageView) findViewById(R.id.imgSubmit);

		basicInfoView = findViewById(R.id.viewBasicInfo);
		vhndView = findViewById(R.id.viewVHND);
		nonVhndView = findViewById(R.id.viewNonVHND);
		immunizationView = findViewById(R.id.viewImmunization);

		pageViews = new ArrayList<>();
		pageViews.add(basicInfoView);
		pageViews.add(vhndView);
		pageViews.add(nonVhndView);
		pageViews.add(immunizationView);

		// Fresh fragment instances are made on every onCreate, including the one that follows a
		// configuration change.
		basicInfoForm = new ChildBasicInfoEntryFragment();
		vhndForm= new SecondAncRecordFragment();
		nonVhndForm=new SecondAncFragment();
		FourthAncFragment thirdAncForm= new FourthAncFragment();
		immunizationForm = new ChildImmunizationFragment();
		childInfoView = new ChildBasicInfoViewFragment();
		motherCloseForm = new ChildCloseRecordFragment();

		// Page 0 is shown only on first creation; after recreation the FragmentManager restores
		// the fragment that was in the container, so no replace is done here.
		if(savedInstanceState == null)
		{
			showPage(0);
		}

		// Each tab strip maps to a fixed position: basic info 0, VHND 1, non-VHND 2, immunization
		// 3.
		basicInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPage(0);
			}
		});
		vhndLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPage(1);
			}
		});
		nonVhndLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPage(2);
			}
		});
		immunizationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPage(3);
			}
		});

	}

	/**
	 * Highlights the indicator for the position, picks the fragment and its tag, shows or hides
	 * the submit image, then swaps the fragment into the frame. A position outside 0 to 3 returns
	 * before anything changes.
	 */
	private void showPage(int position) {
		android.support.v4.app.Fragment newFragment;
		String fragmentTag;

		switch (position) {
			case 0:
				// Page 0 has three outcomes, tested in order: a closed record shows the close
				// form, isBasicFilled equal to "1" shows the read-only view with submit hidden,
				// and anything else shows the entry form. The equals call needs isBasicFilled to
				// be non-null, or it throws NullPointerException.
				if(recordClosed){
					setPageVisible(0);
					newFragment = motherCloseForm;
					fragmentTag = "MOTHER_CLOSE_RECORD";
					submitImage.setVisibility(View.VISIBLE);
				} else { if(isBasicFilled.equals("1"))
						{
							setPageVisible(0);

							newFragment = childInfoView;
							fragmentTag = "CHILD_BASIC_INFO_VIEW";
							submitImage.setVisibility(View.GONE);
						} else {
							submitImage.setVisibility(View.VISIBLE);

							setPageVisible(0);

							newFragment = basicInfoForm;
							fragmentTag = "BASIC_INFO_ENTRY";
						}
					}
				break;
			case 1:
				setPageVisible(1);
				// Pages 1 to 3 always show the submit image and ignore recordClosed.
				submitImage.setVisibility(View.VISIBLE);

				newFragment = vhndForm;
				fragmentTag = "VHND";
				break;
			case 2:
				setPageVisible(2);
				submitImage.setVisibility(View.VISIBLE);

				newFragment = nonVhndForm;
				fragmentTag = "NON_VHND";
				break;
			case 3:
				setPageVisible(3);
				submitImage.setVisibility(View.VISIBLE);

				newFragment = immunizationForm;
				fragmentTag = "IMMUNIZATION";
				break;
			default:
				return;
		}

		// Every case that breaks out of the switch has set both newFragment and fragmentTag by
		// this point.
		replaceFragment(newFragment, fragmentTag);
	}

	/**
	 * Shows only the view at the given index and sets the rest to GONE, so they take no layout
	 * space; a position outside the list hides every indicator.
	 */
	private void setPageVisible(int position) {
		for (int i = 0; i < pageViews.size(); i++) {
			View view = pageViews.get(i);
			if (i == position) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Checks the close-record form in a fixed order and returns false at the first missing value,
	 * after painting that widget red. Spinner values come from the form's code lists, indexed by
	 * the selected position, so each list must line up with its spinner's entries. Outcomes other
	 * than OTHER and DEATH need nothing beyond the outcome itself.
	 */
	private boolean validateMotherCloseForm() {
		String child_out_come 		= motherCloseForm.outcomeCodes.get(motherCloseForm.outcomeSpinner.getSelectedItemPosition());
		String date_of_outcome 		= motherCloseForm.outcomeDateField.getText().toString().trim();
		String cause_of_death 		= motherCloseForm.causeOfDeathField.getText().toString().trim();
		String place_of_death 		= motherCloseForm.placeOfDeathCodes.get(motherCloseForm.placeOfDeathSpinner.getSelectedItemPosition());
		String place_of_death_name 	= motherCloseForm.institutionNameField.getText().toString();
		String child_remarks 		= motherCloseForm.remarkField.getText().toString();
		String other_case 			= motherCloseForm.othersCaseCodes.get(motherCloseForm.othersCaseSpinner.getSelectedItemPosition());

		// An empty code at the selected position counts as no outcome chosen; both halves of this
		// test check the same thing.
		if (child_out_come.length() == 0 || child_out_come.equals("")) {
			motherCloseForm.outcomeSpinner.setBackgroundResource(R.drawable.et_design_red);
			return false;
		}
		motherCloseForm.outcomeSpinner.setBackgroundResource(R.drawable.et_design);

		// OTHER requires an other-case code, some text in the outcome date field and remarks that
		// contain something besides quote characters.
		if (child_out_come.equals("OTHER")) {
			if (other_case.equals("") || other_case.length() == 0) {
				motherCloseForm.othersCaseSpinner.setBackgroundResource(R.drawable.et_design_red);
				return false;
			}

			if (date_of_outcome.length() == 0) {
				motherCloseForm.outcomeDateField.setBackgroundResource(R.drawable.et_design_red);
				return false;
			}

			// The pattern matches the empty string and any string made only of single or double
			// quote characters, so both blank remarks and remarks of just two apostrophes are
			// rejected.
			if (Pattern.compile("^['\"]*$").matcher(child_remarks).matches()) {
				motherCloseForm.remarkField.setBackgroundResource(R.drawable.et_design_red);
				return false;
			}
		} else if (child_out_come.equals("DEATH")) {
			if (place_of_death.length() == 0 || place_of_death.equals("")) {
				motherCloseForm.placeOfDeathSpinner.setBackgroundResource(R.drawable.et_design_red);
				return false;
			}

			// Only the length test can fail here, because a trimmed String is never null and
			// equals(null) returns false.
			if (cause_of_death.length() == 0 || cause_of_death.equals(null)) {
				motherCloseForm.causeOfDeathField.setBackgroundResource(R.drawable.et_design_red);
				return false;
			}

			if (date_of_outcome.length() == 0) {
				motherCloseForm.outcomeDateField.setBackgroundResource(R.drawable.et_design_red);
				return false;
			}

			if (Pattern.compile("^['\"]*$").matcher(child_remarks).matches()) {
				motherCloseForm.remarkField.setBackgroundResource(R.drawable.et_design_red);
				return false;
			}

			// A hospital death needs the institution name
			if (place_of_death.equals("HOSPITAL") && place_of_death_name.equals("")) {
				motherCloseForm.institutionNameField.setBackgroundResource(R.drawable.et_design_red);
				return false;
			}
		}

		return true;
	}

	/**
	 * Checks the basic-info entry form in order and returns false at the first failure. Each
	 * passing check resets that widget to the et_design background.
	 */
	public boolean validateBasicInfo() {
		String birthPlaceDetailsText 	= basicInfoForm.birthPlaceDetailsInput.getText().toString();
		String diseaseText 				= basicInfoForm.anyDiseaseInput.getText().toString();
		String heightText 				= basicInfoForm.heightInput.getText().toString();
		String weightText 				= basicInfoForm.weightInput.getText().toString();
		// getCount gives the number of entries in each spinner's adapter, not the selected index,
		// so the later checks against 0 fail only when a spinner has no entries at all.
		int birthPlaceIndex 			= basicInfoForm.birthPlaceSpinner.getCount();
		int birthTypeIndex 				= basicInfoForm.birthTypeSpinner.getCount();
		int awwIndex 					= basicInfoForm.awwSpinner.getCount();
		int ashaIndex 					= basicInfoForm.ashaSpinner.getCount();
		int anmIndex 					= basicInfoForm.anmSpinner.getCount();

		// Birth place details must be non-empty and must not consist only of quote characters; for
		// example, "Ward 3" passes.
		if (birthPlaceDetailsText.length() == 0) {
			basicInfoForm.birthPlaceDetailsInput.setBackgroundResource(R.drawable.et_design_red);
			return false;
		} else {
			String PATTERN = "^['\"]*$";
			Pattern r = Pattern.compile(PATTERN);
			Matcher m = r.matcher(birthPlaceDetailsText);
			if(m.matches()) {
				basicInfoForm.birthPlaceDetailsInput.setBackgroundResource(R.drawable.et_design_red);
				return false;
			}
			basicInfoForm.birthPlaceDetailsInput.setBackgroundResource(R.drawable.et_design);
		}

		// An empty height returns false without changing the field's background; any text that
		// Float.parseFloat accepts, such as "52.5" or "1e2", passes.
		if (heightText.length() == 0) {
			return false;
		}  else {
			try {
				Float h =  Float.parseFloat(heightText);
				Log.d("ChildHealthData","ParseFloat"+heightText);
				basicInfoForm.heightInput.setBackgroundResource(R.drawable.et_design);
			} catch(NumberFormatException nfe) {
				basicInfoForm.heightInput.setBackgroundResource(R.drawable.et_design_red);
				return false;
			}
		}

		// Weight follows the same rule as height, except that an empty value is also marked red.
		if (weightText.length() == 0) {
			basicInfoForm.weightInput.setBackgroundResource(R.drawable.et_design_red);
			return false;
		}  else {
			try {
				Float h=  Float.parseFloat(weightText);
				Log.d("ChildHealthData","ParseFloat"+weightText);
				basicInfoForm.weightInput.setBackgroundResource(R.drawable.et_design);
			} catch(NumberFormatException nfe) {
				basicInfoForm.weightInput.setBackgroundResource(R.drawable.et_design_red);
				return false;
			}
		}

		// Each spinner check resets its background when it passes, so an earlier red mark clears
		// once that spinner has entries.
		if(birthPlaceIndex == 0) {
			basicInfoForm.birthPlaceSpinner.setBackgroundResource(R.drawable.et_design_red);
			return false;
		} else {
			basicInfoForm.birthPlaceSpinner.setBackgroundResource(R.drawable.et_design);
		}

		if(birthTypeIndex == 0) {
			basicInfoForm.birthTypeSpinner.setBackgroundResource(R.drawable.et_design_red);
			return false;
		} else {
			basicInfoForm.birthTypeSpinner.setBackgroundResource(R.drawable.et_design);
		}

		if(awwIndex == 0) {
			basicInfoForm.awwSpinner.setBackgroundResource(R.drawable.et_design_red);
			return false;
		} else {
			basicInfoForm.awwSpinner.setBackgroundResource(R.drawable.et_design);
		}

		if(ashaIndex == 0) {
			basicInfoForm.ashaSpinner.setBackgroundResource(R.drawable.et_design_red);
			return false;
		} else {
			basicInfoForm.ashaSpinner.setBackgroundResource(R.drawable.et_design);
		}

		if(anmIndex == 0) {
			basicInfoForm.anmSpinner.setBackgroundResource(R.drawable.et_design_red);
			return false;
		} else {
			basicInfoForm.anmSpinner.setBackgroundResource(R.drawable.et_design);
		}

		return true;
	}

	/**
	 * Puts the given fragment into frame_container under the tag, removing whatever fragment was
	 * there. commit only schedules the transaction, so the new fragment's views do not exist yet
	 * when this returns. Calling it after the activity has saved its state throws
	 * IllegalStateException.
	 */
	public void replaceFragment(android.support.v4.app.Fragment fragment, String tag)
	{
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.frame_container, fragment, tag);
		ft.commit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	/**
	 * RefreshCallback hook: marks the record closed and reloads page 0, which now shows the
	 * close-record form with the submit image visible.
	 */
	@Override
	public void onRefresh() {
		recordClosed = true;
		showPage(0);
	}

	/**
	 * Returns the static childId, which every instance of this activity shares.
	 */
	public String getChildId() {
		return childId;
	}

	/**
	 * Walks the question rows of the non-VHND list. Each row carries a type field (etQuestionType)
	 * and an integer id field (etDatabaseId), and only rows of type "T" are checked. Ids 1 and 2
	 * must parse as floats and id 3 must be all digits; id 4 and any other id pass without a
	 * check.
	 */
	public boolean validateNonVhnd() {
		// Rows are fetched by adapter position, from 0 up to the number of attached child views,
		// so only laid-out rows are covered; each of those positions is expected to have a holder,
		// because findViewHolderForAdapterPosition returns null otherwise.
		for(int i = 0;i<nonVhndForm.recyclerView.getChildCount();i++) {

			Log.e("ChildHealthData","i = "+i+"mChildNonVHND.mRecyclerView.getChildCount()"+ nonVhndForm.recyclerView.getChildCount());
			EditText checkText= (EditText)nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionType) ;
			String text= checkText.getText().toString();

			EditText checkID= (EditText)nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etDatabaseId) ;
			// etDatabaseId must hold a decimal integer; otherwise parseInt throws
			// NumberFormatException, which this method does not catch.
			int varId=Integer.parseInt(checkID.getText().toString());
			switch (varId) {
				case 1:
					// Only text rows are checked here; radio rows always pass, because
					// openChildList reads them only as Yes or not Yes.
					if (text.equals("T")) {
						EditText et = (EditText) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField);
						String s = et.getText().toString();
						if (s.length() <= 0) {
							et.setBackgroundResource(R.drawable.et_design_red);
							return false;
						} else {
							try {
								// Float.parseFloat accepts input such as "7", "7.25" or "1e1";
								// text like "7kg" throws, and the field is marked red.
								Float h=  Float.parseFloat(s);
								et.setBackgroundResource(R.drawable.et_design);
							} catch(NumberFormatException nfe) {
								et.setBackgroundResource(R.drawable.et_design_red);
								return false;
							}
						}
					}
					break;
				case 2:
					if (text.equals("T")) {
						EditText et = (EditText) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField);
						String s = et.getText().toString();
						if (s.length() <= 0) {
							et.setBackgroundResource(R.drawable.et_design_red);
							return false;
						}else {
							try {
								Float h=  Float.parseFloat(s);
								et.setBackgroundResource(R.drawable.et_design);
							} catch(NumberFormatException nfe) {
								et.setBackgroundResource(R.drawable.et_design_red);
								return false;
							}
						}
					}
					break;
				case 3:
						if (text.equals("T")) {
							EditText et = (EditText) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField);
							String s = et.getText().toString();
							if (s.length() <= 0) {
								et.setBackgroundResource(R.drawable.et_design_red);
								return false;
							} else {
								// The field is already known to be non-empty, so this requires one
								// or more digits and nothing else: "12" passes, while "12.5" and
								// "-3" fail.
								String PATTERN = "^[\\d]*$";
								Pattern r = Pattern.compile(PATTERN);
								Matcher m = r.matcher(s);
								if(m.matches()) {
									et.setBackgroundResource(R.drawable.et_design);
								} else {
									et.setBackgroundResource(R.drawable.et_design_red);
									return false;
								}
							}
						}
					break;
				case 4:break;
			}
		}
		return true;
	}

	/**
	 * Walks the VHND list in the same way as validateNonVhnd: ids 1 and 2 must parse as floats,
	 * and id 3 is checked by a pattern and then normalised. No case handles id 4, so those rows
	 * always pass.
	 */
	public boolean validateVhnd() {
		for(int i = 0;i<vhndForm.recyclerView.getChildCount();i++) {
			Log.e("ChildHealthData","i = "+i+"mChildVHND.mRecyclerView.getChildCount()"+ vhndForm.recyclerView.getChildCount());
			EditText checkText= (EditText)vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionType) ;
			String text= checkText.getText().toString();
			EditText checkID= (EditText)vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etDatabaseId) ;
			Log.d("ChildHealthData",""+Integer.parseInt(checkID.getText().toString()));
			int varId=Integer.parseInt(checkID.getText().toString());
			switch(varId)
			{
				case 1:
					if (text.equals("T")) {
					EditText et = (EditText) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField);
					String s = et.getText().toString();
						Log.d("ChildHealthData","Entered in Text1"+ et.getText().toString());
					if (s.length() <= 0) {
						et.setBackgroundResource(R.drawable.et_design_red);
						return false;
					} else {
						try {
							Float h=  Float.parseFloat(s);
							et.setBackgroundResource(R.drawable.et_design);
						} catch(NumberFormatException nfe) {
							et.setBackgroundResource(R.drawable.et_design_red);
							return false;
						}
					}
				}
					break;
				case 2:
					if (text.equals("T")) {
						Log.d("ChildHealthData","Entered in 2 Text");
						EditText et = (EditText) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField);
						String s = et.getText().toString();
						if (s.length() <= 0) {
							et.setBackgroundResource(R.drawable.et_design_red);
							return false;
						}else {
							try {
								Float h=  Float.parseFloat(s);
							Log.d("ChildHealthData","ParseFloat"+s);
							et.setBackgroundResource(R.drawable.et_design);
							} catch(NumberFormatException nfe) {
								et.setBackgroundResource(R.drawable.et_design_red);
								return false;
							}
						}
					}
					break;
				case 3:
					if (text.equals("T")) {
						EditText et = (EditText) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField);
						String s = et.getText().toString();
						if (s.length() <= 0) {
							et.setBackgroundResource(R.drawable.et_design_red);
							return false;
						} else {
							// The dot is unescaped, so it matches any single character: "12.5",
							// "12" (read as 1, then 2, then no digits) and "1a2" all match, and
							// the parse below then rejects "1a2".
							String PATTERN = "^[\\d]*.[\\d]*$";
							Pattern r = Pattern.compile(PATTERN);
							Matcher m = r.matcher(s);
							if(m.matches()) {
								try {
									Log.d("ChildHealthData",Float.parseFloat(s)+"");
									// On success the field text is rewritten in Float's string
									// form, so "12" becomes "12.0" and "3.50" becomes "3.5";
									// openChildList later saves this rewritten text.
									et.setText(Float.parseFloat(s)+"");
								}catch (Exception e){
									et.setBackgroundResource(R.drawable.et_design_red);
									return false;
								}
								et.setBackgroundResource(R.drawable.et_design);
							} else {
								et.setBackgroundResource(R.drawable.et_design_red);
								return false;
							}
						}
					}
					break;
			}
		}
		return true;
	}

	/**
	 * Takes a View so it can serve as the submit click handler. Only the first form in this chain
	 * whose isVisible() is true gets saved.
	 */
	public void openChildList(View view)
	{
		Log.d("ChildHealthData","Entered------>"+"openChildList");
		Log.d("ChildHealthData","FirstANC is Visible"+basicInfoForm.isVisible()+"SecondANC "+ vhndForm.isVisible()+"ThirdANC is visible"+ nonVhndForm.isVisible());
		// The branches are tried in the order basic info, VHND, non-VHND, immunization, close
		// record; when none reports isVisible, the last else shows an error alert.
		if(basicInfoForm.isVisible())
		{
			Log.d("ChildHealthData", "Entered in FirstANC");

			// Widgets are read only after validation passes; any exception while reading widgets,
			// building the JSON or saving is caught below and shown as Unable to save.
			if (validateBasicInfo()) {

				try {
				String child_id, birth_place, birth_place_details, weight, height, any_disease, birth_type, created_by, created_on,
						updated_by, updated_on,asha_id,anm_id,aww_id,suw;

				child_id = childId;
				birth_place_details = (basicInfoForm.birthPlaceDetailsInput).getText().toString();
				any_disease = (basicInfoForm.anyDiseaseInput).getText().toString();
				weight 		= (basicInfoForm.weightInput).getText().toString();
				height 		= (basicInfoForm.heightInput).getText().toString();
				suw			= (basicInfoForm.samStatus);
				birth_place = (basicInfoForm.birthPlaceSpinner).getSelectedItem().toString();
				birth_type 	= (basicInfoForm.birthTypeSpinner).getSelectedItem().toString();

				 // The selected spinner position indexes the parallel id lists, so each list must
				 // be ordered like its spinner; an out-of-range position throws and ends in the
				 // catch block.
				 aww_id		= basicInfoForm.awwIds.get(basicInfoForm.awwSpinner.getSelectedItemPosition());
				 anm_id		= basicInfoForm.anmIds.get(basicInfoForm.anmSpinner.getSelectedItemPosition());
				 asha_id	= basicInfoForm.ashaIds.get(basicInfoForm.ashaSpinner.getSelectedItemPosition());

				// The created and updated fields get the same user id, and getCurrentTimestamp is
				// called separately for each, with a third call for lastupdate.
				created_by 	= userId+"";
				created_on 	= ProjectUtility.getCurrentTimestamp();
				updated_by 	= userId+"";
				updated_on  = ProjectUtility.getCurrentTimestamp();

				JSONObject jsonChildBirth  = new JSONObject();


				jsonChildBirth.put("child_id",child_id);
				jsonChildBirth.put("birth_place",birth_place);
				jsonChildBirth.put("birth_place_details",birth_place_details);
				jsonChildBirth.put("weight",weight);
				jsonChildBirth.put("height",height);
				jsonChildBirth.put("any_disease",any_disease);
				jsonChildBirth.put("birth_type",birth_type);
				jsonChildBirth.put("created_by",created_by);
				jsonChildBirth.put("created_on",created_on);
				jsonChildBirth.put("updated_by",updated_by);
				jsonChildBirth.put("lastupdate",ProjectUtility.getCurrentTimestamp());
				jsonChildBirth.put("updated_on",updated_on);
				jsonChildBirth.put("status","1");
				// supervisor_id here is the value from the intent extra; the two ANC branches
				// store the current user id under that key instead.
				jsonChildBirth.put("supervisor_id",supervisorId);
				jsonChildBirth.put("asha_id",asha_id);
				jsonChildBirth.put("anm_id",anm_id);
				jsonChildBirth.put("aww_id",aww_id);
				// user_ip holds whatever ProjectUtility.getDeviceId returns for this context.
				jsonChildBirth.put("user_ip", ProjectUtility.getDeviceId(context));
				jsonChildBirth.put("suw", suw);

				Log.e("ChildHealthData",jsonChildBirth.toString());

				// The store is opened for this save and closed before navigation; on success this
				// branch also finishes the activity after starting ChildList.
				ChildDataStore cds	= new ChildDataStore(context);
				boolean done  = cds.insertChildBirthInfo(jsonChildBirth);
				Log.d("ChildHealthData","Return value :"+done);
				cds.close();

					if(done){
						startActivity(new Intent(this, ChildList.class));
						finish();
					} else {
						ProjectUtility.showAlertDialog(context, "", "Unable to save");}
			} catch (Exception e){
					e.printStackTrace();
					ProjectUtility.showAlertDialog(context, "", "Unable to save");
			}
			} else {
				ProjectUtility.showAlertDialog(context, "", "Fill all the fields correctly");
			}
		Log.d("ChildHealthData","Exiting from FirstANC");
	}
		else if(vhndForm.isVisible())
		{
			Log.d("ChildHealthData","Entered in SecondANC");
			if(validateVhnd()) {

		try {
			// Visit date, visit time and created-on all share this one value in whole seconds; for
			// example, 1700000123456 ms becomes 1700000123.
			long currTimeStamp = System.currentTimeMillis() / 1000;
			String child_id, anc_date_of_visit, anc_time_of_visit, supervisor_id, anc_created_by, anc_created_on,
			anc_height = null, anc_weight = null, anc_muac = null, anc_oedema_swelling = null, anc_is_high_risk, anc_no, is_vhnd, anc_user_ip, anc_last_updated_by, anc_last_updated_date;
			child_id = childId;
			anc_date_of_visit = currTimeStamp + "";
			anc_time_of_visit = currTimeStamp + "";
			// Both ANC branches fill supervisor_id with the current user id.
			supervisor_id = userId+"";
			anc_created_by = userId + "";
			anc_created_on = currTimeStamp + "";
			anc_user_ip = ProjectUtility.getDeviceId(context);
			anc_last_updated_by = userId + "";
			anc_last_updated_date = ProjectUtility.getCurrentTimestamp();

			// Rows are mapped by database id: 1 to anc_height, 2 to anc_weight, 3 to anc_muac and
			// 4 to anc_oedema_swelling. A text row stores the entered text, and any other row
			// stores "1" when Yes is checked and "0" otherwise, including when nothing is checked.
			// A measure with no row stays null.
			for(int i = 0;i< vhndForm.recyclerView.getChildCount();i++)
			{
				Log.e("ChildHealthData","i = "+i+"mChildVHND.mRecyclerView.getChildCount()"+ vhndForm.recyclerView.getChildCount());
				EditText checkText= (EditText)vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionType) ;
				String text= checkText.getText().toString();

				EditText checkID= (EditText)vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etDatabaseId) ;
				int varId=Integer.parseInt(checkID.getText().toString());
				switch (varId)
				{
					case 1:
					switch (text) {
						case "T":
							anc_height = ((EditText) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField)).getText().toString();
							break;
						default:
							RadioGroup _radioGrp = (RadioGroup) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnGrpYesNo);
							RadioButton _radioYes = (RadioButton) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnYes);
							RadioButton _radioNo = (RadioButton) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnNo);
							if (_radioGrp.getCheckedRadioButtonId() == _radioYes.getId()) {
								anc_height = "1";
							} else {
								anc_height = "0";
							}
							Log.d("ChildHealthData","Radio button selcted is "+_radioGrp.getCheckedRadioButtonId());
							break;
					}
							break;
					case 2:
					switch (text) {
						case "T":
							anc_weight = ((EditText) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField)).getText().toString();
							break;
						default:
							RadioGroup _radioGrp = (RadioGroup) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnGrpYesNo);
							RadioButton _radioYes = (RadioButton) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnYes);
							RadioButton _radioNo = (RadioButton) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnNo);
							if (_radioGrp.getCheckedRadioButtonId() == _radioYes.getId()) {
								anc_weight = "1";
							} else {
								anc_weight = "0";
							}
							Log.d("ChildHealthData","Radio button selcted is "+_radioGrp.getCheckedRadioButtonId());
							break;
					}
						break;
					case 3:
						switch (text) {
							case "T":
								anc_muac = ((EditText) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField)).getText().toString();
								break;
							default:
								RadioGroup _radioGrp = (RadioGroup) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnGrpYesNo);
								RadioButton _radioYes = (RadioButton) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnYes);
								RadioButton _radioNo = (RadioButton) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnNo);
								if (_radioGrp.getCheckedRadioButtonId() == _radioYes.getId()) {
									anc_muac = "1";
								} else {
									anc_muac = "0";
								}
								Log.d("ChildHealthData","Radio button selcted is "+_radioGrp.getCheckedRadioButtonId());
								break;
						}
						break;
					case 4:
						switch (text) {
							case "T":
								anc_oedema_swelling = ((EditText) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField)).getText().toString();
								break;
							default:
								RadioGroup _radioGrp = (RadioGroup) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnGrpYesNo);
								RadioButton _radioYes = (RadioButton) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnYes);
								RadioButton _radioNo = (RadioButton) vhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnNo);
								if (_radioGrp.getCheckedRadioButtonId() == _radioYes.getId()) {
									anc_oedema_swelling = "1";
								} else {
									anc_oedema_swelling = "0";
								}
								Log.d("ChildHealthData","Radio button selcted is "+_radioGrp.getCheckedRadioButtonId());
								break;
						}
						break;
					default:
						Log.d("ChildHealthData","Entered in Default");

				}
			}



			//Calculate High Risk
			ChildDataStore cds = new ChildDataStore(context);
			// The stored birth value is treated as seconds since the epoch, like the visit value,
			// so both are multiplied by 1000 to build Date objects.
			long birthTimeStamp = cds.getChildDateOfBirth(childId);
			java.util.Date visitDate = new Date(Long.parseLong(anc_date_of_visit) * 1000);
			Date birthDate = new Date(birthTimeStamp * 1000);


			Calendar calBirth = new GregorianCalendar();
			calBirth.setTime(birthDate);
			Calendar calVisit = new GregorianCalendar();
			calVisit.setTime(visitDate);
			// Age in months is the day count divided by 30 with integer division; for example, 95
			// days gives 3 and 89 days gives 2.
			long ageRemains = ProjectUtility.getDaysBetween(calBirth,calVisit);
			long month = 30;
			long noOFMonth = ageRemains / month;//Age calculated in months
			noOFMonth = Math.round((double) noOFMonth);
			Log.d("ChildHealthData","Rounded Month "+noOFMonth);
			// getChildDateofBirth receives the month count, the anc_weight value and the fixed
			// "BOY" argument and returns a label; RED maps to 1, YELLOW to 2, GREEN to 3 and any
			// other string to 0.
			String g = cds.getChildDateofBirth(noOFMonth + "", anc_weight, "BOY");
			int iHighRisk;

			switch (g) {
				case "RED":
					iHighRisk = 1;
					break;
				case "YELLOW":
					iHighRisk = 2;
					break;
				case "GREEN":
					iHighRisk = 3;
					break;
				default:
					iHighRisk = 0;
			}

			// anc_no is one more than the highest ANC number stored for this child; for example, a
			// stored maximum of 2 gives "3".
			int maxNo = cds.getMaxChildAncNo(child_id);
			maxNo = maxNo + 1;
			anc_no = maxNo + "";

			// is_vhnd is "1" here and "0" in the non-VHND branch; the two branches otherwise build
			// the same record.
			is_vhnd = 1 + "";

			anc_is_high_risk = iHighRisk + "";

			// With org.json, put with a null value removes the key, so a measure never found in
			// the rows is left out of the record.
			JSONObject jsonChildAnc = new JSONObject();

			// The id key is always the constant "1" in this record.
			jsonChildAnc.put("id", "1");
			jsonChildAnc.put("child_id", child_id);
			jsonChildAnc.put("anc_date_of_visit", anc_date_of_visit);
			jsonChildAnc.put("anc_time_of_visit", anc_time_of_visit);
			jsonChildAnc.put("anc_height", anc_height);
			jsonChildAnc.put("anc_weight", anc_weight);
			jsonChildAnc.put("anc_muac", anc_muac);
			jsonChildAnc.put("anc_oedema_swelling", anc_oedema_swelling);
			jsonChildAnc.put("anc_is_high_risk", anc_is_high_risk);
			jsonChildAnc.put("anc_no", anc_no);
			jsonChildAnc.put("is_vhnd", is_vhnd);
			jsonChildAnc.put("supervisor_id", supervisor_id);
			jsonChildAnc.put("anc_status", 1 + "");
			jsonChildAnc.put("anc_created_by", anc_created_by);
			jsonChildAnc.put("anc_created_on", anc_created_on);
			jsonChildAnc.put("anc_user_ip", anc_user_ip);
			jsonChildAnc.put("anc_last_updated_by", anc_last_updated_by);
			jsonChildAnc.put("anc_last_updated_date", anc_last_updated_date);

			Log.d("ChildHealthData","String"+jsonChildAnc.toString());
			boolean done = cds.insertChildAnc(jsonChildAnc);
			Log.d("ChildHealthData","Return value :"+done);
			cds.close();

			// On success ChildList starts without finish, so this activity stays on the back
			// stack, unlike in the basic-info and immunization branches.
			if (done) {
				startActivity(new Intent(this, ChildList.class));
			} else {
				ProjectUtility.showAlertDialog(context, "", "Unable to save");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ProjectUtility.showAlertDialog(context, "", "Unable to save");
		}
	} else{
		ProjectUtility.showAlertDialog(context, "", "Fill all the fields correctly");
	}
			Log.d("ChildHealthData","Exiting from SecondANC");

	}
		else if(nonVhndForm.isVisible())
		{
			Log.d("ChildHealthData","Entered in ThirdANC");
			// Mirrors the VHND branch field for field, but reads nonVhndForm's rows and saves with
			// is_vhnd "0".
			if(validateNonVhnd()) {
				try {
					long currTimeStamp = System.currentTimeMillis() / 1000;
					String child_id, anc_date_of_visit, anc_time_of_visit, supervisor_id, anc_created_by, anc_created_on,
							anc_height = null, anc_weight = null, anc_muac = null, anc_oedema_swelling = null, anc_is_high_risk, anc_no, is_vhnd, anc_user_ip, anc_last_updated_by, anc_last_updated_date;
					child_id = childId;
					anc_date_of_visit = currTimeStamp + "";
					anc_time_of_visit = currTimeStamp + "";
					supervisor_id = userId + "";
					anc_created_by = userId + "";
					anc_created_on = currTimeStamp + "";
					anc_user_ip = ProjectUtility.getDeviceId(context);
					anc_last_updated_by = userId + "";
					anc_last_updated_date = ProjectUtility.getCurrentTimestamp();

					for (int i = 0; i < nonVhndForm.recyclerView.getChildCount(); i++) {

						Log.e("ChildHealthData", "i = " + i + "mChildNonVHND.mRecyclerView.getChildCount()" + nonVhndForm.recyclerView.getChildCount());
						EditText checkText = (EditText) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionType);
						String text = checkText.getText().toString();

						EditText checkID = (EditText) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etDatabaseId);
						int varId = Integer.parseInt(checkID.getText().toString());
						switch (varId) {
							case 1:
								switch (text) {
									case "T":
										anc_height = ((EditText) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField)).getText().toString();
										break;
									default:
										RadioGroup _radioGrp = (RadioGroup) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnGrpYesNo);
										RadioButton _radioYes = (RadioButton) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnYes);
										RadioButton _radioNo = (RadioButton) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnNo);
										if (_radioGrp.getCheckedRadioButtonId() == _radioYes.getId()) {
											anc_height = "1";
										} else {
											anc_height = "0";
										}
										Log.d("ChildHealthData", "Radio button selcted is " + _radioGrp.getCheckedRadioButtonId());
										break;
								}
								break;
							case 2:
								switch (text) {
									case "T":
										anc_weight = ((EditText) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField)).getText().toString();
										break;
									default:
										RadioGroup _radioGrp = (RadioGroup) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnGrpYesNo);
										RadioButton _radioYes = (RadioButton) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnYes);
										RadioButton _radioNo = (RadioButton) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnNo);
										if (_radioGrp.getCheckedRadioButtonId() == _radioYes.getId()) {
											anc_weight = "1";
										} else {
											anc_weight = "0";
										}
										Log.d("ChildHealthData", "Radio button selcted is " + _radioGrp.getCheckedRadioButtonId());
										break;
								}
								break;
							case 3:
								switch (text) {
									case "T":
										anc_muac = ((EditText) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField)).getText().toString();
										break;
									default:
										RadioGroup _radioGrp = (RadioGroup) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnGrpYesNo);
										RadioButton _radioYes = (RadioButton) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnYes);
										RadioButton _radioNo = (RadioButton) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnNo);
										if (_radioGrp.getCheckedRadioButtonId() == _radioYes.getId()) {
											anc_muac = "1";
										} else {
											anc_muac = "0";
										}
										Log.d("ChildHealthData", "Radio button selcted is " + _radioGrp.getCheckedRadioButtonId());
										break;
								}
								break;
							case 4:
								switch (text) {
									case "T":
										anc_oedema_swelling = ((EditText) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.etQuestionTextField)).getText().toString();
										break;
									default:
										RadioGroup _radioGrp = (RadioGroup) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnGrpYesNo);
										RadioButton _radioYes = (RadioButton) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnYes);
										RadioButton _radioNo = (RadioButton) nonVhndForm.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rdBtnNo);
										if (_radioGrp.getCheckedRadioButtonId() == _radioYes.getId()) {
											anc_oedema_swelling = "1";
										} else {
											anc_oedema_swelling = "0";
										}
										Log.d("ChildHealthData", "Radio button selcted is " + _radioGrp.getCheckedRadioButtonId());
										break;
								}
								break;
							default:
								Log.d("ChildHealthData", "Entered in Default");
								break;
						}


					}

					//Calculate High Risk
					ChildDataStore cds = new ChildDataStore(context);
					long birthTimeStamp = cds.getChildDateOfBirth(childId);
					java.util.Date visitDate = new Date(Long.parseLong(anc_date_of_visit) * 1000);
					Date birthDate = new Date(birthTimeStamp * 1000);


					Calendar calBirth = new GregorianCalendar();
					calBirth.setTime(birthDate);
					Calendar calVisit = new GregorianCalendar();
					calVisit.setTime(visitDate);
					long ageRemains = ProjectUtility.getDaysBetween(calBirth, calVisit);
					long month = 30;
					long noOFMonth = ageRemains / month;//Age calculated in months
					noOFMonth = Math.round((double) noOFMonth);
					Log.d("ChildHealthData", "Rounded Month " + noOFMonth);
					String g = cds.getChildDateofBirth(noOFMonth + "", anc_weight, "BOY");
					int iHighRisk;
					switch (g) {
						case "RED":
							iHighRisk = 1;
							break;
						case "YELLOW":
							iHighRisk = 2;
							break;
						case "GREEN":
							iHighRisk = 3;
							break;
						default:
							iHighRisk = 0;
					}

					int maxNo = cds.getMaxChildAncNo(child_id);
					maxNo = maxNo + 1;
					anc_no = maxNo + "";
					is_vhnd = 0 + "";

					anc_is_high_risk = iHighRisk + "";

					JSONObject jsonChildAnc = new JSONObject();

					jsonChildAnc.put("id", "1");
					jsonChildAnc.put("child_id", child_id);
					jsonChildAnc.put("anc_date_of_visit", anc_date_of_visit);
					jsonChildAnc.put("anc_time_of_visit", anc_time_of_visit);
					jsonChildAnc.put("anc_height", anc_height);
					jsonChildAnc.put("anc_weight", anc_weight);
					jsonChildAnc.put("anc_muac", anc_muac);
					jsonChildAnc.put("anc_oedema_swelling", anc_oedema_swelling);
					jsonChildAnc.put("anc_is_high_risk", anc_is_high_risk);
					jsonChildAnc.put("anc_no", anc_no);
					jsonChildAnc.put("is_vhnd", is_vhnd);
					jsonChildAnc.put("supervisor_id", supervisor_id);
					jsonChildAnc.put("anc_status", 1 + "");
					jsonChildAnc.put("anc_created_by", anc_created_by);
					jsonChildAnc.put("anc_created_on", anc_created_on);
					jsonChildAnc.put("anc_user_ip", anc_user_ip);
					jsonChildAnc.put("anc_last_updated_by", anc_last_updated_by);
					jsonChildAnc.put("anc_last_updated_date", anc_last_updated_date);

					Log.d("ChildHealthData", "String" + jsonChildAnc.toString());
					boolean done = cds.insertChildAnc(jsonChildAnc);
					Log.d("ChildHealthData", "Return value :" + done);
					cds.close();

					if (done) {
						startActivity(new Intent(this, ChildList.class));
					} else {
						ProjectUtility.showAlertDialog(context, "", "Unable to save");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ProjectUtility.showAlertDialog(context, "", "Unable to save");
				}
			} else {
				ProjectUtility.showAlertDialog(context, "", "Fill all the fields correctly");
			}
			Log.d("ChildHealthData","Exiting from ThirdANC");

		}
		else if(immunizationForm.isVisible())
		{
			Log.d("ChildHealthData","Entered in Immunization data save part");
			// The immunization date is the device's local date in yyyy-MM-dd form, while the
			// created, updated and lastupdate fields use ProjectUtility timestamps.
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String formattedDate = df.format(c.getTime());

			String child_id,date,status,created_by,created_on,updated_by,updated_on,lastupdate;


			child_id=childId;
			lastupdate= ProjectUtility.getCurrentTimestamp();
			date=formattedDate;
			status="1";
			created_by=userId+"";
			created_on= ProjectUtility.getCurrentTimestamp();
			updated_by=userId+"";
			updated_on= ProjectUtility.getCurrentTimestamp();

			// The checked vaccine ids come from a static list on ChildImmunizationFragment, not
			// from the instance held in immunizationForm.
			ArrayList<Integer> checked_vaccine_ids=ChildImmunizationFragment.checkedVaccineIds;

			boolean done=false;

			// An empty selection writes nothing and shows Nothing to save.
			if(checked_vaccine_ids.size()>0)
			{
				JSONArray jsonListOfImmunisation = new JSONArray();

				for(int i=0;i<checked_vaccine_ids.size();i++)
				{
					// Each checked id becomes one object in the array; a JSONException drops only
					// that entry, and the rest are still saved.
					try {
						JSONObject jsonImmunisation = new JSONObject();
						jsonImmunisation.put("child_id", child_id);
						jsonImmunisation.put("immunization", checked_vaccine_ids.get(i));
						jsonImmunisation.put("date", date);
						jsonImmunisation.put("status", status);
						jsonImmunisation.put("created_by", created_by);
						jsonImmunisation.put("created_on", created_on);
						jsonImmunisation.put("updated_by", updated_by);
						jsonImmunisation.put("updated_on", updated_on);
						jsonImmunisation.put("lastupdate", lastupdate);
						jsonListOfImmunisation.put(jsonImmunisation);
					}catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				// The whole array goes to insertChildImmunizations in one call, which returns a
				// single success flag for all entries.
				ChildDataStore cds=new ChildDataStore(context);
				done=cds.insertChildImmunizations(jsonListOfImmunisation);
				cds.close();
				if(done)
				{
					startActivity(new Intent(this, ChildList.class));
					finish();
				}
				else
				{
					ProjectUtility.showAlertDialog(context, "", "Unable to save");
				}

			}
			else
			{
				ProjectUtility.showAlertDialog(context, "", "Nothing to save");

			}


		}
		else if (motherCloseForm.isVisible()) {
			ChildDataStore cds=new ChildDataStore(context);
			// Validation reads the outcome date from its text field, but the saved date_of_outcome
			// comes from the fragment's selectedDate value.
			if (!validateMotherCloseForm()) {
				ProjectUtility.showAlertDialog(context, "", "Fill all the fields correctly");
			} else {
				try {
					String child_out_come 		= motherCloseForm.outcomeCodes.get(motherCloseForm.outcomeSpinner.getSelectedItemPosition());

					String date_of_outcome		= String.valueOf(motherCloseForm.selectedDate);
					String cause_of_death 		= motherCloseForm.causeOfDeathField.getText().toString().trim();
					String place_of_death 		= motherCloseForm.placeOfDeathCodes.get(motherCloseForm.placeOfDeathSpinner.getSelectedItemPosition());
					String place_of_death_name 	= motherCloseForm.institutionNameField.getText().toString();
					String last_updated_date 	= ProjectUtility.getCurrentTimestamp();
					String child_remarks		= motherCloseForm.remarkField.getText().toString();
					String other_case 			= motherCloseForm.othersCaseCodes.get(motherCloseForm.othersCaseSpinner.getSelectedItemPosition());
					// is_record_close is written as 0, and the child id goes under the key id
					// rather than child_id.
					int is_record_close 		= 0;

					JSONObject jsonCloseRecord  = new JSONObject();

					jsonCloseRecord.put("is_record_close", is_record_close);
					jsonCloseRecord.put("child_out_come", child_out_come);
					jsonCloseRecord.put("date_of_outcome", date_of_outcome);
					jsonCloseRecord.put("cause_of_death", cause_of_death);
					jsonCloseRecord.put("place_of_death", place_of_death);
					jsonCloseRecord.put("institute_name", place_of_death_name);
					jsonCloseRecord.put("child_remarks", child_remarks);
					jsonCloseRecord.put("other_case", other_case);
					jsonCloseRecord.put("last_updated_date", last_updated_date);
					jsonCloseRecord.put("id", childId);

					boolean done = cds.closeChildRecord(jsonCloseRecord);

					// On success ChildList opens without finishing this activity.
					if(done) {
						startActivity(new Intent(this, ChildList.class));
					} else {
						ProjectUtility.showAlertDialog(context, "", "Unable to save");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ProjectUtility.showAlertDialog(context, "", "Unable to save");
				}
			}
		} else {
			// Reached when no fragment in the chain reports isVisible; the read-only basic-info
			// view is not part of the chain.
			ProjectUtility.showAlertDialog(context, "", "System error indecisive action");
		}
		Log.d("ChildHealthData","Exit------->"+"openChildList");

	}
}
