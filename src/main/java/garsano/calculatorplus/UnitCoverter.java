/*
 * Shows a chooser screen with four buttons, and each one starts the converter activity for area,
 * length, temperature or weight. The screen keeps no state and puts no extras on the intents, so
 * every converter starts fresh.
 */
package garsano.calculatorplus;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets the user choose which unit converter to open.
 */
public class UnitCoverter extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_coverter);
        findViewById(R.id.area).setOnClickListener(v -> startActivity(new Intent(this, UnitArea.class)));
        findViewById(R.id.length).setOnClickListener(v -> startActivity(new Intent(this, UnitLength.class)));
        findViewById(R.id.temperature).setOnClickListener(v -> startActivity(new Intent(this, UnitTemperature.class)));
        findViewById(R.id.weight).setOnClickListener(v -> startActivity(new Intent(this, UnitWeight.class)));
    }
}
