/*
 * JUnit tests that drive a desplegable window against the usuarios table of a local MySQL database
 * named bd01. Before each test the window is built and its fields are taken by position in the
 * content pane. Each test fills those fields, clicks a button found by its label, and then checks
 * the result label, the form and the table. Helpers insert and read rows over their own JDBC
 * connections, so the window's work can be checked on its own.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class desplegableTest {

	private desplegable ventana;
	private JTextField nombre, apellido, id, codigo;
	private JComboBox<?> edad, sexo;
	private JLabel resultado;
	/**
	 * Set once per test instance. It is appended to names or surnames so that lookups find only
	 * rows this test inserted, even if the table keeps rows from earlier runs.
	 */
	private final String marca = String.valueOf(System.nanoTime());

	@Before
	public void abrir() {
		ventana = new desplegable();
		// The indexes follow the order in which components were added to the content pane. If the
		// window reorders them, these casts fail or bind the wrong field.
		Component[] c = ventana.getContentPane().getComponents();
		nombre = (JTextField) c[2];
		apellido = (JTextField) c[3];
		edad = (JComboBox<?>) c[5];
		sexo = (JComboBox<?>) c[7];
		resultado = (JLabel) c[8];
		id = (JTextField) c[11];
		codigo = (JTextField) c[14];
	}

	@After
	public void cerrar() {
		ventana.dispose();
	}

	/**
	 * Clicks every button whose text matches, and doClick runs its listeners at once. If no button
	 * matches, nothing happens, so a renamed button shows up as a failed assertion.
	 */
	private void pulsar(String texto) {
		for (Component c : ventana.getContentPane().getComponents())
			if (c instanceof JButton && ((JButton) c).getText().equals(texto))
				((JButton) c).doClick();
	}

	private void llenar(String n, String a, String e, String s) {
		nombre.setText(n);
		apellido.setText(a);
		edad.setSelectedItem(e);
		sexo.setSelectedItem(s);
	}

	private String formulario() {
		// The four values are joined with bars. An empty form gives "||seleccione|seleccione".
		return nombre.getText() + "|" + apellido.getText() + "|" + edad.getSelectedItem() + "|" + sexo.getSelectedItem();
	}

	private Connection conectar() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://localhost/bd01", "root", "");
	}

	private String insertar(String n, String a, String e, String s) throws SQLException {
		try (Connection conexion = conectar()) {
			// The generated key is returned as text so tests can type it into the id or codigo
			// field.
			PreparedStatement comando = conexion.prepareStatement("insert into usuarios(nombres,apellidos,edad,sexo) values (?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
			comando.setString(1, n);
			comando.setString(2, a);
			comando.setString(3, e);
			comando.setString(4, s);
			comando.executeUpdate();
			ResultSet clave = comando.getGeneratedKeys();
			clave.next();
			return clave.getString(1);
		}
	}

	private String fila(String columna, String valor) throws SQLException {
		try (Connection conexion = conectar()) {
			PreparedStatement comando = conexion.prepareStatement("select nombres,apellidos,edad,sexo from usuarios where " + columna + "=?");
			comando.setString(1, valor);
			ResultSet registro = comando.executeQuery();
			// Returns null when no row matches, which the deletion and error tests rely on.
			return registro.next() ? registro.getString(1) + "|" + registro.getString(2) + "|" + registro.getString(3) + "|" + registro.getString(4) : null;
		}
	}

	@Test
	public void arrancaConElDriverCargado() throws Exception {
		desplegable.main(new String[0]);
		// Waiting on an empty task lets any events already queued, such as showing the window, run
		// before the frames are searched.
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });
		for (Frame f : Frame.getFrames())
			if (f instanceof desplegable && f.isVisible()) {
				// An empty title means startup put no SQL error there, since errors go to the
				// title.
				assertEquals("", f.getTitle());
				f.dispose();
				return;
			}
		fail("la ventana no se abrio");
	}

	@Test
	public void guardarInsertaElFormulario() throws Exception {
		llenar("Ana" + marca, "Paz", "30", "femenino");
		pulsar("guardar");
		assertEquals("se registraron los datos", resultado.getText());
		// After a save, the text fields are cleared and both combos are back on seleccione.
		assertEquals("||seleccione|seleccione", formulario());
		llenar("Luis" + marca, "Mora", "60", "masculino");
		pulsar("guardar");
		assertEquals("Ana" + marca + "|Paz|30|femenino", fila("nombres", "Ana" + marca));
		assertEquals("Luis" + marca + "|Mora|60|masculino", fila("nombres", "Luis" + marca));
	}

	@Test
	public void consultarLlenaElFormularioPorId() throws Exception {
		id.setText(insertar("Eva" + marca, "Sol", "40", "no definido"));
		pulsar("consultar");
		assertEquals("Eva" + marca + "|Sol|40|no definido", formulario());
		id.setText("-1");
		pulsar("consultar");
		assertEquals("||seleccione|seleccione", formulario());
		assertEquals("No existe ", resultado.getText());
	}

	@Test
	public void modificarActualizaLaFilaConsultada() throws Exception {
		String clave = insertar("Rui" + marca, "Gil", "20", "masculino");
		id.setText(clave);
		pulsar("consultar");
		apellido.setText("Vega");
		edad.setSelectedItem("50");
		pulsar("modificar");
		assertEquals("Se actualizo", resultado.getText());
		assertEquals("Rui" + marca + "|Vega|50|masculino", fila("id", clave));
		id.setText("-1");
		pulsar("modificar");
		assertEquals("Error al actualizar", resultado.getText());
		assertEquals("Rui" + marca + "|Vega|50|masculino", fila("id", clave));
	}

	@Test
	public void eliminarBorraSoloElCodigo() throws Exception {
		String borrada = insertar("Ida" + marca, "Luz", "10", "femenino");
		String otra = insertar("Leo" + marca, "Sanz", "70", "masculino");
		// The unrelated values check that eliminar clears the form and deletes by codigo, not by
		// id.
		llenar("x", "y", "90", "femenino");
		codigo.setText(borrada);
		pulsar("eliminar");
		assertEquals("Se borro ", resultado.getText());
		assertEquals("||seleccione|seleccione", formulario());
		assertNull(fila("id", borrada));
		assertNotNull(fila("id", otra));
		// The same codigo now matches no row. The expected message has two spaces.
		pulsar("eliminar");
		assertEquals("No existe  código", resultado.getText());
	}

	@Test
	public void limpiarVaciaSoloLosTextos() {
		llenar("a", "b", "40", "masculino");
		id.setText("1");
		codigo.setText("2");
		pulsar("limpiar");
		// limpiar empties only the text fields; the combos keep what was selected.
		assertEquals("||40|masculino", formulario());
		assertEquals("", id.getText() + codigo.getText());
	}

	@Test
	public void errorSqlVaAlTitulo() throws Exception {
		// This name is expected to exceed the nombres column, so the insert fails, the message
		// goes to the title, and no row with this surname exists.
		llenar("Maximiliana Esperanza de los Santos Inocentes", marca, "30", "femenino");
		pulsar("guardar");
		assertTrue(ventana.getTitle().contains("Data too long"));
		assertEquals("", resultado.getText());
		assertNull(fila("apellidos", marca));
	}
}
